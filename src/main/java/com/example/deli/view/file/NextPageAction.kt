/*
 * Advances the shared page counter with no upper bound, then reloads the given path's list.
 */
package com.example.deli.view.file

class NextPageAction(
    private val fragment: MainFileFragment,
    private val filePath: String
) : () -> Unit {

    override fun invoke() {
        fragment.mainFileViewModel.page += 1
        fragment.getData(filePath)
    }
}
