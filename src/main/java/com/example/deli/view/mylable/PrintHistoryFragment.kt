/*
 * Shows the saved print-history label files in a list and lets the user open one in the designer
 * or, while selection mode is on, tick items and delete them. The entries live in
 * MyLableViewModel's printHistoryFragmentData list: getData fills it from G_PrintFilePath and the
 * adapter displays it. Changes to selection mode and delete requests arrive as flows, collected in
 * lifecycleScope. jumpType chooses which MainActivity navigation opens an item. The per-card menu
 * hands edit and delete to LabelCardActions, and after a delete the list is cut down to files that
 * still exist.
 */
package com.example.deli.view.mylable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.deli.databinding.FragmentPrintHistoryBinding
import com.example.deli.utils.G_PrintFilePath
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.home.ModelListBean
import com.example.deli.view.mylable.adapter.ModelListAdapter
import java.io.File
import kotlinx.coroutines.launch

/**
 * If jumpType is 1, items open through jumpMainToDesign, and if it is 2, through
 * jumpMyLableToDesign. Any other value makes a normal click do nothing. It is kept in the
 * arguments, so the fragment that the system re-creates (after a rotation) still has it.
 */
class PrintHistoryFragment() : BaseFragment (){
    constructor(jumpType: Int) : this() { arguments = Bundle().apply { putInt("jumpType", jumpType) } }
    val jumpType get() = requireArguments().getInt("jumpType")
    private lateinit var binding: FragmentPrintHistoryBinding
    val viewModel : MainViewModel by activityViewModels()
    /**
     * Activity-scoped like SaveLableFragment's, so MyLableFragment's edit mode, selected count and
     * delete reach this list.
     */
    private val myLableViewModel : MyLableViewModel by activityViewModels()
    private lateinit var modelAdapter: ModelListAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPrintHistoryBinding.inflate(inflater,container,false)
        binding.modelRcv.layoutManager = LinearLayoutManager(requireContext())
        modelAdapter = ModelListAdapter()
        binding.modelRcv.adapter = modelAdapter
        //select
        viewLifecycleOwner.lifecycleScope.launch {
            // Each selection-mode flag is pushed into the adapter and the whole list is redrawn,
            // so the selection marks appear or disappear together.
            myLableViewModel.selectState.collect {
                modelAdapter.selectState = it
                modelAdapter.notifyDataSetChanged()
            }
        }
        //delete
        viewLifecycleOwner.lifecycleScope.launch { // 在Fragment视图的生命周期内启动协程
            myLableViewModel.printHistoryFragmentDelete.collect {
                // Only a true emission deletes. Items with select set are removed from the shared
                // list, and selectNum is reset to 0 so the selected count shows nothing.
                if (it){
                    val data = myLableViewModel.printHistoryFragmentData.filter { it.select }
                    myLableViewModel.printHistoryFragmentData.removeAll(data)
                    modelAdapter.notifyDataSetChanged()
                   myLableViewModel.selectNum.emit(0)

                }
            }
        }
        getData()
        //item click
        modelAdapter.setOnItemClickListener { adapter, view, position ->
            if (modelAdapter.selectState){
                // In selection mode a click flips the item's select flag and then emits the number
                // of ticked items, so two ticked items emit 2.
                adapter.getItem(position)?.select = !(adapter.getItem(position)?.select ?: false)
                adapter.notifyDataSetChanged()
                lifecycleScope.launch {
                myLableViewModel.selectNum.emit(adapter.items.count{
                    it.select // emit 新值
                })}
            }else{
                when (jumpType){
                    1->{
                        (activity as MainActivity).jumpMainToDesign(adapter.getItem(position)!!.filePath)
                    }
                    2->{
                        (activity as MainActivity).jumpMyLableToDesign(adapter.getItem(position)!!.filePath)
                    }
                }
            }
        }
        // Edit uses the same jumpType routing as a normal click, and a successful delete triggers
        // refreshHistoryList.
        modelAdapter.onMoreClick = { modelBean, anchor ->
            val refresh = { refreshHistoryList() }
            LabelCardActions.show(
                fragment = this,
                bean = modelBean,
                anchor = anchor,
                onOpen = {
                    when (jumpType){
                        1->{
                            (activity as MainActivity).jumpMainToDesign(modelBean.filePath)
                        }
                        2->{
                            (activity as MainActivity).jumpMyLableToDesign(modelBean.filePath)
                        }
                    }
                },
                onChanged = refresh
            )
        }
        return binding.root
    }

    private fun refreshHistoryList() {
        // Keeps only the entries whose file is still on disk. For example, after one of three
        // cards is deleted, two remain. The view-model list is rewritten in place, and the adapter
        // is given that same list and redrawn.
        val normalized = myLableViewModel.printHistoryFragmentData
            .filter { File(it.filePath).exists() }
        myLableViewModel.printHistoryFragmentData.clear()
        myLableViewModel.printHistoryFragmentData.addAll(normalized)
        modelAdapter.submitList(myLableViewModel.printHistoryFragmentData)
        modelAdapter.notifyDataSetChanged()
    }
    private fun getData() {
        lifecycleScope.launch {
            // Clearing the list before refilling stops repeated loads from duplicating entries.
            myLableViewModel.printHistoryFragmentData.clear()
            myLableViewModel.printHistoryFragmentData.addAll(myLableViewModel.getData(G_PrintFilePath))
            modelAdapter.submitList(myLableViewModel.printHistoryFragmentData)

        }
    }

}
