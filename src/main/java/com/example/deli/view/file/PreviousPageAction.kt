/*
 * Moves the view model's page back by one and reloads the list for the given path, and does
 * nothing on page 1 or lower.
 */
package com.example.deli.view.file

class PreviousPageAction(
    private val fragment: MainFileFragment,
    private val filePath: String
) : () -> Unit {

    override fun invoke() {
        if (fragment.mainFileViewModel.page > 1) {
            fragment.mainFileViewModel.page = fragment.mainFileViewModel.page - 1
            fragment.getData(filePath)
        }
    }
}
