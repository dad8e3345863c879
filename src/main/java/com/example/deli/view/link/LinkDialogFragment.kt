/*
 * Shows a full-screen dialog with three tabs that swap a Bluetooth, Wi-Fi or USB child page into
 * the fm_view container. The starting tab comes from the "type" argument read in onCreate.
 * onCreateView builds the tabs and shows the Bluetooth page first. initView then wires the tab
 * listener and selects the requested tab, which replaces that page when type is not 0. The dialog
 * closes on the back button or when the activity-scoped view model's connectSuccess flow reports
 * true.
 */
package com.example.deli.view.link

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.example.deli.R
import com.example.deli.databinding.FragmentLinkBinding
import com.example.deli.utils.TabLayoutUtil
import com.example.deli.view.MainViewModel
import com.example.deli.view.link.bluetooth.BluetoothFragment
import com.example.deli.view.link.usb.UsbFragment
import com.example.deli.view.link.wifi.WifiFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class LinkDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentLinkBinding
    /**
     * Tab index to open: 0 Bluetooth, 1 Wi-Fi, 2 USB; for an index with no tab, getTabAt returns
     * null, so nothing is selected and the first tab stays.
     */
    private var type = 0
    val viewModel: MainViewModel by activityViewModels()
    /**
     * Each page is created once per dialog and reused on every tab switch, so replace reattaches
     * the same instance.
     */
    private val bluetoothFragment = BluetoothFragment()
    private val wifiFragment = WifiFragment()
    private val usbFragment = UsbFragment()

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            // A transparent background plus MATCH_PARENT on both axes makes the dialog fill the
            // screen; the dialog's window exists by onResume.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            type = getInt("type", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentLinkBinding.inflate(inflater, container, false)
        listOf("蓝牙连接", "WIFI连接", "USB连接").forEach { title ->
            val tab = binding.tablayout.newTab()
            val view = layoutInflater.inflate(R.layout.tab_custom_view, null)
            val tabText = view.findViewById<TextView>(R.id.tabText)
            tabText.text = title
            tab.customView = view
            binding.tablayout.addTab(tab)
        }
        TabLayoutUtil.linkTabStyle(binding.tablayout)

        childFragmentManager.beginTransaction().replace(R.id.fm_view, bluetoothFragment)
            .commit()
        initView()
        return binding.root

    }

    fun initView() {
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    //刷新tab样式
                    TabLayoutUtil.linkTabStyle(binding.tablayout)
                    val fragment = when (position) {
                        0 -> bluetoothFragment
                        1 -> wifiFragment
                        2 -> usbFragment
                        else -> bluetoothFragment
                    }
                    childFragmentManager.beginTransaction().replace(R.id.fm_view, fragment)
                        .commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.back.setOnClickListener {
            dismiss()
        }
        // Selection must follow the listener registration so the listener swaps the page; for type
        // 0 the tab is already selected, only onTabReselected fires, and the Bluetooth page stays.
        binding.tablayout.getTabAt(type)?.select()
        lifecycleScope.launch {
            viewModel.connectSuccess.collect {
                if (it) { //连接成功后关闭弹窗
                    // Resetting to false first keeps a collector started later from receiving a
                    // stale true and closing at once, if the flow replays its latest value.
                    viewModel.connectSuccess.emit(false)
                    dismiss()
                }

            }
        }
    }
}
