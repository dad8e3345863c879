/*
 * Supplies the hosting activity's default view model factory for activity-scoped view models.
 * requireActivity throws when the fragment is not attached.
 */
package com.example.deli.view.file

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = fragment.requireActivity()
        return owner.defaultViewModelProviderFactory
    }
}
