/*
 * Shows a tab bar that swaps two child fragments in the fm_view container and provides an edit
 * mode for selecting and deleting items. onCreateView builds the tabs, shows the saved-label child
 * and wires the buttons. onStart then switches children on tab selection. The edit, cancel and
 * delete actions all go through the activity-scoped myLableViewModel, whose selectNum flow drives
 * the count text. Because that view model outlives this view, its data is reset in onDestroyView.
 */
package com.example.deli.view.mylable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.deli.R
import com.example.deli.databinding.FragmentMyLableBinding
import com.example.deli.utils.TabLayoutUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyLableFragment : BaseFragment() {

    lateinit var binding: FragmentMyLableBinding

    val viewModel by activityViewModels<MainViewModel>()

    private val myLableViewModel by activityViewModels<MyLableViewModel>()

    /**
     * Both child instances are created once and reused on every tab switch, so the isVisible
     * checks in the delete dialog test the same objects that were placed in fm_view.
     */
    private val saveLableFragment = SaveLableFragment()

    private val printHistoryFragment = PrintHistoryFragment(2)

    private var tabListener: TabLayout.OnTabSelectedListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyLableBinding.inflate(inflater, container, false)

        // The tab order here fixes the positions used in onTabSelected: position 0 is saved labels
        // and position 1 is print history.
        listOf("保存标签", "打印历史").forEach {
            // 创建新的Tab
            val newTab = binding.tablayout.newTab()
            // 设置自定义布局
            val customView = layoutInflater.inflate(R.layout.tab_custom_view, null)
            val text = customView.findViewById<TextView>(R.id.tabText)
            text.text = it
            newTab.customView = customView
            // 添加Tab到TabLayout
            binding.tablayout.addTab(newTab)
        }

        TabLayoutUtil.homeTabStyle(binding.tablayout)

        // The saved-label child is shown first to match the first tab, before any tab-selection
        // listener exists.
        childFragmentManager.beginTransaction().replace(R.id.fm_view, saveLableFragment).commit()
        initClick()
        initFowCall()
        return binding.root
    }

    private fun initClick() {
        binding.editModel.setOnClickListener {
            initEdit()
        }
        binding.cancel.setOnClickListener {
            // The count text is set to 0 right away, and cancelEdit then clears the selections in
            // the view model.
            binding.selectNum.text = "0"
            cancelEdit()
        }
        binding.delete.setOnClickListener {
            deleeTipDialog()
        }
    }

    private fun initFowCall() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs until the view's lifecycleScope is cancelled, and each emitted count
            // replaces the text.
            myLableViewModel.selectNum.collect {
                withContext(Dispatchers.Main) {
                    binding.selectNum.text = it.toString()
                }
            }
        }
    }

    private fun initEdit() {
        binding.clEdit.visibility = View.VISIBLE
        binding.search.visibility = View.GONE
        binding.cancel.visibility = View.VISIBLE
        myLableViewModel.selectStateChangeToFlow(true)
    }

    private fun cancelEdit() {
        binding.clEdit.visibility = View.GONE
        binding.search.visibility = View.VISIBLE
        binding.cancel.visibility = View.GONE
        // Selections are cleared before select mode is switched off.
        myLableViewModel.clearSelectState()
        myLableViewModel.selectStateChangeToFlow(false)
    }

    private fun deleeTipDialog() {
        AlertDialog.Builder(requireContext()).setTitle("删除模板")
            .setMessage("您确定删除模板吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, _ ->

                // 1: saved labels, 2: print history, 0: neither visible
                val type = if (saveLableFragment.isVisible) {
                    1
                } else if (printHistoryFragment.isVisible) {
                    2
                } else {
                    0
                }
                // The type is chosen by whichever child is visible when OK is pressed. If neither
                // is visible, 0 is passed.
                myLableViewModel.deleteFiles(type)
            }
            .show()
    }


    override fun onStart() {
        super.onStart()
        // This is registered in onStart, so binding has already been assigned by onCreateView.
        tabListener?.let { binding.tablayout.removeOnTabSelectedListener(it) }
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Each tab switch resets the displayed count to 0 and restyles the tabs.
                    binding.selectNum.text = "0"
                    TabLayoutUtil.homeTabStyle(binding.tablayout)
                    var fragment: Fragment
                    when (it.position) {
                        0 -> {
                            fragment = saveLableFragment
                        }

                        1 -> {
                            fragment = printHistoryFragment
                        }

                        else -> {
                            // Any position other than 0 or 1 falls back to the saved-label child.
                            fragment = saveLableFragment
                        }
                    }

                    childFragmentManager.beginTransaction().replace(R.id.fm_view, fragment).commit()
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        }.also { tabListener = it })

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped, so its data is reset here so that state is not
        // carried into the next time this view is created.
        myLableViewModel.resetData()
    }


}
