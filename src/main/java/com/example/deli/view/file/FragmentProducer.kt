/*
 * Always returns the fragment passed in at construction, unchanged.
 */
package com.example.deli.view.file

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
