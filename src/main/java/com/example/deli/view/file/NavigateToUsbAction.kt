/*
 * Uses the navigation controller found from the host Compose view to follow the mainfile-to-USB
 * action in the navigation graph.
 */
package com.example.deli.view.file

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import com.example.deli.R

class NavigateToUsbAction(private val composeView: ComposeView) : () -> Unit {

    override fun invoke() {
        composeView.findNavController().navigate(R.id.action_mainfile_to_usb)
    }
}
