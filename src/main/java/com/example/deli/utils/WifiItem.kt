package com.example.deli.utils

/** A network printer the user saved: its name, IP address and port, as typed. */
data class WifiItem(val name: String, val ip: String, val port: String)
