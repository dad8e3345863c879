/*
 * Shows a horizontal row of fixed tab labels above a vertical list of saved models loaded through
 * HomeLableViewModel. Tapping a model, or choosing preview in its card menu, asks MainActivity to
 * open the design screen for that model's file path. Card-menu actions that change content, and
 * the shared permission callback, both reload the list through getData. The binding and both
 * adapters must exist before getData runs, because it submits into modelAdapter.
 */
package com.example.deli.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.deli.databinding.FragmentHomeSaveLableBinding
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.home.adapter.HomeLableTabAdapter
import com.example.deli.view.mylable.LabelCardActions
import com.example.deli.view.mylable.adapter.ModelListAdapter
import kotlinx.coroutines.launch

class HomeSaveLableFragment : BaseFragment() {
    private lateinit var tabAdapter: HomeLableTabAdapter
    private lateinit var modelAdapter: ModelListAdapter
    /**
     * Activity-scoped, so the permission callback registered here lives on the view model shared
     * with the activity.
     */
    val viewModel by activityViewModels<MainViewModel>()
    /**
     * Fragment-scoped; supplies the model list that getData loads.
     */
    val homeLableViewModel by viewModels<HomeLableViewModel>()


    private lateinit var binding: FragmentHomeSaveLableBinding

    /**
     * Tab labels, shown in this order by the tab adapter.
     */
    val leftData = listOf("标签", "数据库", "图片","标签1", "标签2", "标签3", "标签4", "标签5", "标签6", "标签7", "标签8", "其他")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeSaveLableBinding.inflate(inflater, container, false)

        binding.tabRcv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.modelRcv.layoutManager = LinearLayoutManager(requireContext())

        tabAdapter = HomeLableTabAdapter()
        modelAdapter = ModelListAdapter()


        binding.tabRcv.adapter = tabAdapter
        binding.modelRcv.adapter = modelAdapter

        modelAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<ModelListBean> {
            override fun onClick(adapter: BaseQuickAdapter<ModelListBean, *>, view: View, position: Int) {
                // The item at the tapped position is forced non-null, so a position with no item
                // would throw here.
                val modelListBean = adapter.getItem(position)!!
                (activity as MainActivity).jumpMainToDesign(modelListBean.filePath)
            }

        })

        // 模型卡片菜单：预览时打开设计页，内容变动后刷新列表
        modelAdapter.onMoreClick = { bean: ModelListBean, anchor: View ->
            LabelCardActions.show(
                this,
                bean,
                anchor,
                { (activity as MainActivity).jumpMainToDesign(bean.filePath) },
                { getData() }
            )
        }


        tabAdapter.submitList(leftData)


        // Reloads the model list when the activity's view model fires this callback.
        viewModel.setPermissionCallBack {
            getData()
        }

        getData()

        return binding.root
    }

    fun getData() {
        // Runs in the fragment's lifecycle scope, so the load is cancelled if the fragment is
        // destroyed, and each result replaces the whole list.
        lifecycleScope.launch {
            modelAdapter.submitList(homeLableViewModel.getData())
        }
    }

}
