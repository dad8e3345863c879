/*
 * Composes the given content inside a CompositionLocalProvider that provides no values.
 */
package com.example.composedemo.print

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun AppComponent(content: @Composable () -> Unit) {
    CompositionLocalProvider {
        content()
    }
}
