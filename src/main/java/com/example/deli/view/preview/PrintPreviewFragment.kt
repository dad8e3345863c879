/*
 * Shows a print preview screen in Compose and routes its actions to navigation and to the hosting
 * activity. Printing pushes the chosen rotation index and copy count to the activity, then hands
 * the bitmap to the screen's view model. That view model's callback opens a message dialog when
 * the code is 0 and always posts the reason to the activity-wide view model.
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

class PrintPreviewFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppComponent {
                    PrintPreviewView(
                        onBack = { findNavController().navigateUp() },
                        toMoresetting = { (activity as MainActivity).jumpPreviewToMoresetting() },
                        fileName = fileName,
                        mViewModel = mViewModel, mainViewModel = mainViewModel,
                        printCall = { bmp ->
                            (activity as MainActivity).printDirection = mViewModel.currentAngleIndex
                            (activity as MainActivity).printNumber = mViewModel.printNum.value.toIntOrNull()?.coerceAtLeast(1) ?: 1
                            mViewModel.testPrint(bmp, activity as MainActivity){code,reason->
                                if(null == dialogFragment){
                                    // Created on the first result only and reused for later
                                    // prints.
                                    dialogFragment = PrintMsgDialogFragment()
                                }
                                if(code==0){
                                    dialogFragment?.show(childFragmentManager, "dialogFragment")
                                }
                                // Set for every result code, so the activity-scoped view model
                                // also receives failure reasons.
                                mainViewModel.printMsg.value = reason
                            }
                        },
                        jumpLink ={
                           (activity as MainActivity).jumpPreviewToLink()
                        }
                    )
                }
            }
        }
    }


    val mViewModel: PrintPreviewViewModel by viewModels()
    /**
     * Shared with the activity and its other fragments, unlike mViewModel, which lives only as
     * long as this fragment.
     */
    internal val mainViewModel: MainViewModel by activityViewModels()

    internal val fileName : String by lazy {
        // Falls back to an empty name when no argument was passed.
        arguments?.getString("fileName") ?: ""
    }
    var dialogFragment : PrintMsgDialogFragment ? = null

}
