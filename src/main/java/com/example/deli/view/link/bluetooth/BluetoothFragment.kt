/*
 * Hosts the Bluetooth device view as Compose content inside the AppComponent wrapper. It uses the
 * activity-scoped MainViewModel, which LinkFragment shares, and sends refresh requests to
 * refreshDeviceList with the host activity.
 */
package com.example.deli.view.link.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.example.composedemo.print.AppComponent
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel
import androidx.compose.ui.platform.ComposeView

class BluetoothFragment : BaseFragment() {
    private val mViewModel:MainViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppComponent{
                BluetoothView(mViewModel,
                    refreshDeviceList = {
                        mViewModel.refreshDeviceList(requireActivity())
                    }, controller = null)
            }
        }
        return composeView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the parent's replace transaction removes this fragment, since nothing adds it
        // to the back stack. Switching tabs therefore stops any discovery that is still running.
        mViewModel.cancelDiscovery()
    }

}
