/*
 * Builds a Compose printer-settings screen. On every resume it fills MoresettingViewModel's
 * display strings from MainActivity fields and from list indices saved in SharedPreferences,
 * turning each index into text through SelectDialogFragment's lists. MoresettingView reports two
 * things: a save action, and a row code that opens a SelectDialogFragment picker whose callback
 * writes the chosen string into the view model. Saving reverses the mapping with indexOf, passes
 * the results to MainActivity.savePrinterParams, stores four of the indices in
 * preferences and navigates up. The host activity must be a MainActivity, because every access
 * casts to it.
 */
package com.example.deli.view.moresetting

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.example.composedemo.print.AppComponent
import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.dialog.SelectDialogFragment

class MoresettingFragment : BaseFragment() {

    /**
     * Scoped to this fragment and holds the values as display strings; list-backed fields hold
     * entries of SelectDialogFragment's lists and numeric fields hold digit text.
     */
    private val mViewModel: MoresettingViewModel by viewModels()

    /**
     * Activity-scoped and shared with other fragments of MainActivity; this fragment reads its
     * connectType and passes it through to MoresettingView.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Runs on each resume, so a selection that was made in the view model but not saved is
     * overwritten by the stored value whenever the matching activity field is set.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.setLinkMethod(mainViewModel.connectType)
        // A value of -1 on the activity field means unset, and the view model then keeps its
        // current value. Otherwise the text comes from the preference index rather than the
        // activity field, with index 0 when the key is absent. For example, a stored mPrintMethod
        // of 2 gives printMethodList[2].
        if((activity as MainActivity).printMethod != -1) {
            mViewModel.printMethod.value =
                SelectDialogFragment.printMethodList[SharedPreferencesUtil.getInt(
                    requireContext(),
                    "mPrintMethod",
                    0
                )]
        }
        if((activity as MainActivity).pagerType != -1) {
            mViewModel.pagerType.value =
                SelectDialogFragment.pagerTypeList[SharedPreferencesUtil.getInt(
                    requireContext(),
                    "mPagerType",
                    0
                )]
        }
        // Numeric settings are shown as plain text, so a lableDistance of 3 becomes "3".
        if((activity as MainActivity).lableDistance != -1) {
            mViewModel.lableDistance.value =
                (activity as MainActivity).lableDistance.toString()
        }
        // Resolution and tear method index the list directly with the activity's value instead of
        // a stored preference; a value beyond the list size throws IndexOutOfBoundsException.
        if((activity as MainActivity).resolution != -1) {
            mViewModel.resolution.value =
                SelectDialogFragment.resolutionList[(activity as MainActivity).resolution]
        }
        if((activity as MainActivity).printSpeed != -1) {
            mViewModel.printSpeed.value =
                SelectDialogFragment.printSpeedList[SharedPreferencesUtil.getInt(
                    requireContext(),
                    "mPrintSpeed",
                    0
                )]
        }
        if((activity as MainActivity).printconcentration != -1) {
            mViewModel.printconcentration.value =
                SelectDialogFragment.printconcentrationList[SharedPreferencesUtil.getInt(
                    requireContext(),
                    "mPrintconcentration",
                    0
                )]
        }
        if((activity as MainActivity).tearPaperMethod != -1) {
            mViewModel.tearPaperMethod.value =
                SelectDialogFragment.tearPaperMethodList[(activity as MainActivity).tearPaperMethod]
        }
        if((activity as MainActivity).lineNumber != -1) {
            mViewModel.lineNumber.value =
                (activity as MainActivity).lineNumber.toString()
        }
        if((activity as MainActivity).lineDistance != -1) {
            mViewModel.lineDistance.value =
                (activity as MainActivity).lineDistance.toString()
        }
        // printMethod may still be -1 (unset), so the lookup must not fail
        Log.e("haha","${mViewModel.printMethod.value
        }${
        SelectDialogFragment.printMethodList.getOrNull((activity as MainActivity).printMethod)}${
        (activity as MainActivity).printMethod}")
    }

    /**
     * Hosts the Compose content in a ComposeView that is created in code rather than inflated from
     * a layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppComponent {
                MoresettingView(
                    {
                        (activity as MainActivity).savePrinterParams(
                            SelectDialogFragment.printMethodList.indexOf(mViewModel.printMethod.value),
                            SelectDialogFragment.pagerTypeList.indexOf(mViewModel.pagerType.value),
                            mViewModel.lableDistance.value.toInt(),
                            SelectDialogFragment.resolutionList.indexOf(mViewModel.resolution.value),
                            SelectDialogFragment.printSpeedList.indexOf(mViewModel.printSpeed.value),
                            SelectDialogFragment.printconcentrationList.indexOf(mViewModel.printconcentration.value),
                            SelectDialogFragment.tearPaperMethodList.indexOf(mViewModel.tearPaperMethod.value),
                            mViewModel.lineNumber.value.toInt(),
                            mViewModel.lineDistance.value.toInt()
                        )
                        // Only these four indices are written to preferences; resolution, tear
                        // method and the numeric fields reach only the activity, which is why
                        // onResume reads them back from activity fields.
                        SharedPreferencesUtil.saveInt(composeView.context,
                            "mPrintMethod",
                            SelectDialogFragment.printMethodList.indexOf(mViewModel.printMethod.value))
                        SharedPreferencesUtil.saveInt(composeView.context,
                            "mPagerType",
                            SelectDialogFragment.pagerTypeList.indexOf(mViewModel.pagerType.value))
                        SharedPreferencesUtil.saveInt(composeView.context,
                            "mPrintSpeed",
                            SelectDialogFragment.printSpeedList.indexOf(mViewModel.printSpeed.value))
                        SharedPreferencesUtil.saveInt(composeView.context,
                            "mPrintconcentration",
                            SelectDialogFragment.printconcentrationList.indexOf(mViewModel.printconcentration.value))
                        // Leaves the screen only after both the activity and the preferences have
                        // been updated.
                        composeView.findNavController().navigateUp()
                    },
                    {
                        // The row code selects a picker, and the same number is passed to
                        // newInstance. Codes 4 to 9 each open one list; any other code does
                        // nothing. For example, 7 opens the speed list and sets printSpeed.
                        when (it) {
                            4 -> {
                                SelectDialogFragment.newInstance(4).apply {
                                    // The callback changes only the view model; nothing is stored
                                    // until the save action runs.
                                    setCall { mViewModel.printMethod.value = it }
                                }.show(parentFragmentManager, "")
                            }

                            5 -> {
                                SelectDialogFragment.newInstance(5).apply {
                                    setCall { mViewModel.pagerType.value = it }
                                }.show(parentFragmentManager, "")
                            }

                            6 -> {
                                SelectDialogFragment.newInstance(6).apply {
                                    setCall { mViewModel.resolution.value = it }
                                }.show(parentFragmentManager, "")
                            }

                            7 -> {
                                SelectDialogFragment.newInstance(7).apply {
                                    setCall { mViewModel.printSpeed.value = it }
                                }.show(parentFragmentManager, "")
                            }

                            8 -> {
                                SelectDialogFragment.newInstance(8).apply {
                                    setCall { mViewModel.printconcentration.value = it }
                                }.show(parentFragmentManager, "")
                            }

                            9 -> {
                                SelectDialogFragment.newInstance(9).apply {
                                    setCall { mViewModel.tearPaperMethod.value = it }
                                }.show(parentFragmentManager, "")
                            }
                        }
                    },
                    mainViewModel
                )
            }
        }
        // The content composes when this view is attached, so onResume's writes to the view model
        // show up in the UI.
        return composeView
    }

}
