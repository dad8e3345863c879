/*
 * Hosts the Compose print-preview screen in a fragment and connects its callbacks to navigation,
 * activity-level print settings and the print view model. The activity-scoped MainViewModel holds
 * state shared across screens, such as the view list, connection type and print message. The
 * fragment-scoped PrintPreviewViewModel holds this screen's choices, like angle and copy count. On
 * print, the activity gets direction and copy count first, then the print runs and its result
 * callback drives the dialog and message.
 */
package com.example.deli.view.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.example.composedemo.print.AppComponent
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel

class PrintPreviewInFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of MainActivity see the same instance and its
     * view list.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Created on the first print result and reused afterwards, so repeated prints do not build new
     * dialogs.
     */
    var dialogFragment: PrintMsgDialogFragment? = null
    val mViewModel by viewModels<PrintPreviewViewModel>()

    /**
     * Falls back to an empty name when the fragment was opened without arguments.
     */
    private val fileName by lazy {
        arguments?.getString("fileName") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppComponent {
                    return@AppComponent PrintPreviewInView(
                        onBack = { findNavController().navigateUp() },
                        toMoresetting = { (activity as MainActivity).jumpPreviewToMoresetting() },
                        fileName = fileName,
                        mViewModel = mViewModel,
                        mainViewModel = mainViewModel,
                        printCall = {
                            //打印
                            (activity as MainActivity).printDirection =
                                mViewModel.currentAngleIndex
                            (activity as MainActivity).printNumber = mViewModel.printNum.value.toIntOrNull()?.coerceAtLeast(1) ?: 1
                            val viewList = mainViewModel.viewList
                            if (viewList != null) {
                                // Runs only when the shared view list exists; with a null list,
                                // pressing print sets direction and copies but prints nothing.
                                mViewModel.print(
                                    mainViewModel.connectType,
                                    it,
                                    this@PrintPreviewInFragment.activity as MainActivity,
                                    viewList
                                ) { printResultCode, s ->
                                    if (dialogFragment == null) {
                                        dialogFragment = PrintMsgDialogFragment()
                                    }
                                    // Only result code 0 opens the dialog; other codes just update
                                    // the message below.
                                    if (printResultCode == 0) {
                                        dialogFragment?.show(
                                            childFragmentManager,
                                            "dialogFragment"
                                        )
                                    }
                                    // Set for every result, so the shared message always reflects
                                    // the latest print outcome.
                                    mainViewModel.printMsg.value = s
                                }
                            }
                        },
                        jumpLink = { (this@PrintPreviewInFragment.activity as MainActivity).jumpPreviewToLink() },
                        viewList = mainViewModel.viewList ?: ArrayList(),
                    )

                }
            }
        }
    }
}
