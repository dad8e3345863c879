/*
 * Supplies the hosting activity's ViewModelStore, so view models are shared across the activity.
 * requireActivity throws when the fragment is detached.
 */
package com.example.deli.view.file

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = fragment.requireActivity()
        return owner.viewModelStore
    }
}
