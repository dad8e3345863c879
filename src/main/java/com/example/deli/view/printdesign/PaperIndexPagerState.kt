/*
 * A no-argument Int provider that always returns 1.
 */
package com.example.deli.view.printdesign

internal object PaperIndexPagerState : Function0<Int> {
    override operator fun invoke(): Int = 1
}
