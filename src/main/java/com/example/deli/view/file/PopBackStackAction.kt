/*
 * Pops the current destination off the navigation back stack found from the host Compose view.
 */
package com.example.deli.view.file

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class PopBackStackAction(private val composeView: ComposeView) : () -> Unit {

    override fun invoke() {
        composeView.findNavController().popBackStack()
    }
}
