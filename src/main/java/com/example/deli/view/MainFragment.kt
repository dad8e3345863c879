/*
 * The "main" destination of the outer graph: the bottom tabs (nav_view) over the inner navigation
 * host, whose graph holds Home, Cloud templates, U-disk files and My. Each menu item id is the id
 * of its tab destination, so MainActivity.jumpHomeNavTo can select a tab by that id.
 */
package com.example.deli.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.example.deli.R
import com.example.deli.databinding.FragmentMainBinding

class MainFragment : BaseFragment() {

    private lateinit var binding: FragmentMainBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        NavigationUI.setupWithNavController(binding.navView, navHost.navController)
    }
}
