/*
 * Shows saved label files in a vertical list under a horizontal strip of tab titles. The list data
 * is a mutable list held in the activity-scoped MyLableViewModel, and this fragment edits it in
 * place. The view model's flows carry three things: whether selection mode is on, how many items
 * are selected, and requests to delete the selected items. In normal mode, tapping a row opens
 * that file in the designer through MainActivity.
 */
package com.example.deli.view.mylable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.deli.databinding.FragmentSaveLableBinding
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.home.ModelListBean
import com.example.deli.view.home.adapter.HomeLableTabAdapter
import com.example.deli.view.mylable.adapter.ModelListAdapter
import java.io.File
import kotlinx.coroutines.launch

class SaveLableFragment : BaseFragment() {
    val viewModel: MainViewModel by activityViewModels()
    val myLableViewModel: MyLableViewModel by activityViewModels()
    private lateinit var binding: FragmentSaveLableBinding
    private lateinit var tabAdapter: HomeLableTabAdapter
    lateinit var modelAdapter: ModelListAdapter
    /**
     * These titles are only displayed; nothing in this fragment filters the list by tab.
     */
    val leftData = listOf("标签", "数据库", "图片", "标签1", "标签2", "标签3", "标签4", "标签5", "标签6", "标签7", "标签8", "其他")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSaveLableBinding.inflate(inflater, container, false)
        binding.tabRcv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.modelRcv.layoutManager = LinearLayoutManager(requireContext())
        tabAdapter = HomeLableTabAdapter()
        modelAdapter = ModelListAdapter()

        binding.tabRcv.adapter = tabAdapter
        binding.modelRcv.adapter = modelAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Every row's look depends on the mode flag, so each emission redraws the whole list.
            myLableViewModel.selectState.collect {
                modelAdapter.selectState = it
                modelAdapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            myLableViewModel.saveLabelFragmentDelete.collect {
                if (it) {
                    // The selected items are copied out first, so removeAll works from a fixed
                    // list. The count is then reset to 0 because no selection is left.
                    val list = myLableViewModel.saveLabelFragmentData.filter { it.select }
                    myLableViewModel.saveLabelFragmentData.removeAll(list)
                    modelAdapter.notifyDataSetChanged()
                    lifecycleScope.launch {
                        myLableViewModel.selectNum.emit(0)
                    }
                }
            }
        }


        tabAdapter.submitList(leftData)
        getData()
        modelAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener<ModelListBean> {
            override fun onClick(
                adapter: BaseQuickAdapter<ModelListBean, *>,
                view: View,
                i: Int,
            ) {
                // In selection mode a tap toggles that item instead of opening it.
                if (modelAdapter.selectState) {
                    // A missing item counts as unselected. After the toggle, the count is taken
                    // again over all items. For example, with two selected, tapping a third emits
                    // 3.
                    val select = adapter.getItem(i)?.select ?: false
                    adapter.getItem(i)?.select = !select
                    adapter.notifyDataSetChanged()
                    lifecycleScope.launch {
                        myLableViewModel.selectNum.emit(adapter.items.filter { it.select }.size)
                    }
                } else {
                    (activity as MainActivity).jumpMyLableToDesign(adapter.getItem(i)!!.filePath)
                }
            }

        })
        // The first callback opens the item in the designer. The second reloads the list after a
        // card action.
        modelAdapter.onMoreClick = { item, view ->
            LabelCardActions.show(
                this,
                item,
                view,
                { (activity as MainActivity).jumpMyLableToDesign(item.filePath) },
                { refreshLabelList() }
            )
        }
        return binding.root
    }

    private fun refreshLabelList() {
        // Drops entries whose file no longer exists on disk. For example, five entries with one
        // deleted file leave four. The shared list itself is then submitted and redrawn, so the
        // adapter keeps showing the instance that later in-place removals change.
        val updated = myLableViewModel.saveLabelFragmentData.filter { File(it.filePath).exists() }
        myLableViewModel.saveLabelFragmentData.clear()
        myLableViewModel.saveLabelFragmentData.addAll(updated)
        modelAdapter.submitList(myLableViewModel.saveLabelFragmentData)
        modelAdapter.notifyDataSetChanged()
    }

    private fun getData() {
        lifecycleScope.launch {
            // Replaces the shared list's contents with the view model's data. The same list
            // instance is then handed to the adapter, so in-place removals show after a notify.
            myLableViewModel.saveLabelFragmentData.clear()
            myLableViewModel.saveLabelFragmentData.addAll(
                myLableViewModel.getData()
            )
            modelAdapter.submitList(
                myLableViewModel.saveLabelFragmentData
            )
        }
    }
}
