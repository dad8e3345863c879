/*
 * Bundles a Bluetooth device with a mutable address, rssi and state value.
 */
package com.example.deli.view.link.bluetooth.bean

import android.bluetooth.BluetoothDevice

data class BluetoothBean(
    val device: BluetoothDevice,
    var address: String,
    var rssi: Int,
    var state: Int
)
