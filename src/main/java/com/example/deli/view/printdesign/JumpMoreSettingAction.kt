/*
 * Adapts a navigation callback into a callable action object.
 */
package com.example.deli.view.printdesign

internal class JumpMoreSettingAction(private val jumpMoreSetting: () -> Unit) : () -> Unit {
    override fun invoke() {
        jumpMoreSetting()
    }
}
