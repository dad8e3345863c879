/*
 * Lists items loaded from U_LocalFilePath in a two-column grid, either opening one in the design
 * screen or, in selection mode, ticking items for deletion. The adapter and the activity-scoped
 * MyLableViewModel share one list, saveLabelFragmentData, which is changed in place and redrawn
 * with notifyDataSetChanged. Click behaviour follows the adapter's selectState, which is copied
 * from the view model's selectState flow.
 */
package com.example.deli.view.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.example.deli.databinding.FragmentMyFileBinding
import com.example.deli.utils.U_LocalFilePath
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.mylable.MyLableViewModel
import com.example.deli.view.mylable.adapter.ModelListAdapter
import java.io.File
import kotlinx.coroutines.launch

class MyFileFragment : BaseFragment() {
    private lateinit var binding: FragmentMyFileBinding

    lateinit var modelAdapter: ModelListAdapter

    /**
     * Both view models are scoped to the activity, so their state is shared with other screens of
     * the same activity.
     */
    val viewModel:MainViewModel by activityViewModels()

    val myLableViewModel by activityViewModels<MyLableViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyFileBinding.inflate(inflater, container, false)
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.modelRcv.layoutManager = GridLayoutManager(requireContext(),2)
        modelAdapter = ModelListAdapter()
        binding.modelRcv.adapter = modelAdapter

        // Each collector runs for as long as the view's lifecycleScope is active.
        viewLifecycleOwner.lifecycleScope.launch {
            myLableViewModel.selectState.collect {
                modelAdapter.selectState = it
                modelAdapter.notifyDataSetChanged()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            myLableViewModel.saveLabelFragmentDelete.collect {
                if (it){
                    // Selected items are copied out first, then removed from the shared list, so
                    // the adapter shows the removal once redrawn; the selected count is then reset
                    // to 0.
                    val filter = myLableViewModel.saveLabelFragmentData.filter {
                        it.select
                    }
                    myLableViewModel.saveLabelFragmentData.removeAll(filter)
                    modelAdapter.notifyDataSetChanged()

                    lifecycleScope.launch {
                        myLableViewModel.selectNum.emit(0)
                    }
                }
            }
        }


        getData()

        modelAdapter.setOnItemClickListener { adapter, view, position ->
            if (modelAdapter.selectState){
                // An item that is null counts as unselected, so a click selects it.
                val select = adapter.getItem(position)?.select?:false
                adapter.getItem(position)?.select = !select
                adapter.notifyDataSetChanged()
                lifecycleScope.launch {
                    // The count is taken over all items after each toggle, so ticking three items
                    // emits 3.
                    myLableViewModel.selectNum.emit(adapter.items.filter {
                        it.select
                    }.size)
                }
            }else{
                //需要通知主活动进行跳转到设计页面
                (activity as MainActivity).jumpMyFileToDesign(U_LocalFilePath,File(adapter.getItem(position)!!.filePath).name)
            }

        }

        return binding.root
    }

    private fun getData(){
        lifecycleScope.launch {
            // Clearing and refilling keeps the same list object, so the list given to submitList
            // stays the one the delete step edits.
            myLableViewModel.saveLabelFragmentData.clear()
            myLableViewModel.saveLabelFragmentData.addAll(myLableViewModel.getData(U_LocalFilePath))
            modelAdapter.submitList(myLableViewModel.saveLabelFragmentData)
        }
    }
}
