package com.example.deli.utils

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.deli.R
import com.google.android.material.tabs.TabLayout

/**
 * Styles the custom tab views (tab_custom_home, tab_custom_view: TextView tabText) after each
 * selection change: the selected tab's text stands out, the others are plain.
 */
object TabLayoutUtil {
    fun homeTabStyle(tabLayout: TabLayout) = style(tabLayout, R.color.darkBlack, R.color.darkGray1)

    fun linkTabStyle(tabLayout: TabLayout) = style(tabLayout, R.color.red, R.color.darkGray1)

    private fun style(tabLayout: TabLayout, selectedColor: Int, normalColor: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val text = tab.customView?.findViewById<TextView>(R.id.tabText) ?: continue
            text.setTextColor(ContextCompat.getColor(tabLayout.context, if (tab.isSelected) selectedColor else normalColor))
            text.typeface = if (tab.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
