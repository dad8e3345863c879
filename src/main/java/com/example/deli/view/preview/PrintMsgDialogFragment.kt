/*
 * The print's message dialog: shows MainViewModel.printMsg as it changes (sending, then the result
 * the printer library reports) and closes on 确定. The preview screens show one instance again on
 * every print.
 */
package com.example.deli.view.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.example.deli.R
import com.example.deli.view.MainViewModel

class PrintMsgDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so this dialog and the screens that start a print share one
     * MainViewModel and read the same printMsg.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code with Compose, so no layout file or view binding is involved;
        // the dialog window around it comes from DialogFragment.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .width(260.dp)
                        .background(colorResource(id = R.color.white))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Shows the value that printMsg holds when this content composes.
                    Text(
                        text = mainViewModel.printMsg.value,
                        color = colorResource(id = R.color.black),
                        fontSize = 16.sp
                    )
                    Spacer(Modifier.height(20.dp))
                    // The red 确定 label is the only button: tapping it dismisses the dialog and
                    // leaves printMsg as it is.
                    Text(
                        text = "确定",
                        modifier = Modifier.clickable { dismiss() },
                        color = colorResource(id = R.color.red),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    /** A print while the dialog is still open keeps it open instead of adding it twice. */
    override fun show(manager: FragmentManager, tag: String?) {
        // isAdded stays true from the first show until the dismissal has been carried out, and the
        // FragmentManager throws when the same fragment instance is added twice, so calls in that
        // window do nothing.
        if (!isAdded) super.show(manager, tag)
    }
}
