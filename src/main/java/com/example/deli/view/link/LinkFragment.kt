/*
 * Shows a three-tab screen that swaps Bluetooth, Wi-Fi and USB child fragments into the fm_view
 * container. onCreate reads the starting tab from the "type" argument. onCreateView builds the
 * tabs and shows the Bluetooth child. initView then registers the selection listener before
 * selecting the requested tab, so that selection goes through the listener. The three child
 * fragments are created once per LinkFragment and reused on every tab switch.
 */
package com.example.deli.view.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.example.deli.R
import com.example.deli.databinding.FragmentLinkBinding
import com.example.deli.utils.TabLayoutUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel
import com.example.deli.view.link.bluetooth.BluetoothFragment
import com.example.deli.view.link.usb.UsbFragment
import com.example.deli.view.link.wifi.WifiFragment
import com.google.android.material.tabs.TabLayout

class LinkFragment : BaseFragment() {
    private lateinit var binding: FragmentLinkBinding
    /**
     * Index of the tab to open first. It is 0 when the argument is absent, so Bluetooth is the
     * default.
     */
    private var type = 0
    val viewModel:MainViewModel by activityViewModels()

    private val bluetoothFragment = BluetoothFragment()
    private val wifiFragment = WifiFragment()
    private val usbFragment = UsbFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("type") ?: 0
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLinkBinding.inflate(inflater, container, false)
        // 添加 Tab 数据
        val tabItems = listOf("蓝牙连接", "WIFI连接", "USB连接")
        for (title in tabItems) {
            val tab = binding.tablayout.newTab()

            // 创建自定义视图
            val customView = layoutInflater.inflate(R.layout.tab_custom_view, null)
            val titleText = customView.findViewById<TextView>(R.id.tabText)

            // 设置数据
            titleText.text = title

            // 给 Tab 设置自定义布局
            tab.customView = customView

            binding.tablayout.addTab(tab)
        }
        TabLayoutUtil.linkTabStyle(binding.tablayout)
        // TabLayout already selects the first added tab, so this loads the matching Bluetooth
        // child directly, since no listener is registered yet.
        childFragmentManager.beginTransaction().replace(R.id.fm_view,bluetoothFragment).commit()
        initView()
        return binding.root
    }

    fun initView(){
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    TabLayoutUtil.linkTabStyle(binding.tablayout)
                    // Positions 1 and 2 map to Wi-Fi and USB, and any other position falls back to
                    // Bluetooth.
                    when (tab.position) {
                        1 -> {
                            childFragmentManager.beginTransaction().replace(R.id.fm_view, wifiFragment).commit()
                        }

                        2 -> {
                            childFragmentManager.beginTransaction().replace(R.id.fm_view, usbFragment).commit()
                        }

                        else -> {
                            childFragmentManager.beginTransaction().replace(R.id.fm_view, bluetoothFragment).commit()
                        }

                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // 初始化默认 Fragment
        binding.tablayout.getTabAt(type)?.select()

    }

}
