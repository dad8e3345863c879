/*
 * Wraps one private SharedPreferences file that holds simple typed settings and a saved list of
 * Wi-Fi printer entries. Each getter returns its default when the key is absent. Every write uses
 * apply(), which updates memory at once and writes to disk in the background. The Wi-Fi list lives
 * in the same file as a count under size plus indexed name_i, ip_i and port_i strings. Adding
 * appends at index size, and removing rewrites the whole list.
 */
package com.example.deli.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtil {

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
    }

    fun saveString(context: Context, key: String, value: String) {
        val editor = getSharedPreferences(context).edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(context: Context, key: String, default: String = ""): String {
        // The elvis fallback also covers a stored null, so callers always get a non-null string.
        return getSharedPreferences(context).getString(key, default) ?: default
    }

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        val editor = getSharedPreferences(context).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean {
        return getSharedPreferences(context).getBoolean(key, defaultValue)
    }

    fun saveInt(context: Context, key: String, value: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(context: Context, key: String, defaultValue: Int = 0): Int {
        return getSharedPreferences(context).getInt(key, defaultValue)
    }

    fun getWifiItems(context: Context): List<WifiItem> {
        val sharedPreferences = getSharedPreferences(context)
        val items = mutableListOf<WifiItem>()
        // Reads indices 0 to size-1; when no size key exists, the list is empty.
        val size = sharedPreferences.getInt("size", 0)
        for (i in 0 until size) {
            val name = sharedPreferences.getString("name_$i", "") ?: ""
            val ip = sharedPreferences.getString("ip_$i", "") ?: ""
            val port = sharedPreferences.getString("port_$i", "") ?: ""
            // Entries with an empty name, IP or port are skipped, so the returned list can be
            // shorter than size.
            if (name.isNotEmpty() && ip.isNotEmpty() && port.isNotEmpty()) {
                items.add(WifiItem(name, ip, port))
            }
        }
        return items
    }

    fun addWifiItem(context: Context, item: WifiItem) {
        val sharedPreferences = getSharedPreferences(context)
        // Appends at slot size without checking for duplicates, so the same entry can be stored
        // twice.
        val size = sharedPreferences.getInt("size", 0)

        val editor = sharedPreferences.edit()
        editor.putString("name_$size", item.name)
        editor.putString("ip_$size", item.ip)
        editor.putString("port_$size", item.port)
        editor.putInt("size", size + 1)
        editor.apply()
    }

    fun removeWifiItem(context: Context, item: WifiItem) {
        val sharedPreferences = getSharedPreferences(context)
        // Works from the filtered list, so skipped incomplete entries are dropped for good when
        // the list is rewritten.
        val items = getWifiItems(context).toMutableList()
        // Removes only the first element equal to item; if none matches, the list is rewritten
        // unchanged.
        items.remove(item)

        val editor = sharedPreferences.edit()
        // Only the list's own keys are erased; values saved by the other methods stay. The
        // remaining entries are then written back at indices 0 to the new size minus one, which
        // closes any gaps.
        for (i in 0 until sharedPreferences.getInt("size", 0)) {
            editor.remove("name_$i").remove("ip_$i").remove("port_$i")
        }
        editor.putInt("size", items.size)
        items.forEachIndexed { index, wifiItem ->
            editor.putString("name_$index", wifiItem.name)
            editor.putString("ip_$index", wifiItem.ip)
            editor.putString("port_$index", wifiItem.port)
        }
        editor.apply()
    }

}
