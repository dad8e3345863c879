/*
 * Hosts a two-tab screen whose cloud tab is shown as selected and fills its content area with a
 * type list, while tapping the other tab navigates to a separate destination.
 */
package com.example.deli.view.cloudmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.example.deli.R
import com.example.deli.databinding.FragmentCloudModelBinding
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel

class CloudModelFragment : BaseFragment() {

    private lateinit var binding: FragmentCloudModelBinding
    val viewModel: MainViewModel by activityViewModels()
    /**
     * One instance is created per fragment and reused each time the view is rebuilt.
     */
    private val typeModelListFragment = TypeModelListFragment()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCloudModelBinding.inflate(inflater, container, false)
        // Uses replace rather than add, so a recreated view never stacks a second list fragment
        // into fm_view.
        childFragmentManager.beginTransaction().replace(R.id.fm_view, typeModelListFragment).commit()
        binding.tabCloud.isSelected = true
        // The empty listener makes tapping the already-selected cloud tab do nothing.
        binding.tabCloud.setOnClickListener {}
        binding.tabUdisk.setOnClickListener {
            // The nav controller is found from the inflated root view.
            Navigation.findNavController(binding.root).navigate(R.id.navigation_u_model)
        }
        return binding.root
    }



}
