/*
 * Binds a list of strings to tab text views, showing one tab in red and the rest in dark gray.
 * Calling click with a position stores it and redraws every row, so the old and new tabs swap
 * colors.
 */
package com.example.deli.view.home.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.deli.R

class HomeLableTabAdapter: BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_lable_tab, parent)
    }

    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is red before any click.
     */
    private var current = 0
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val view = holder.getView<TextView>(R.id.tab)
        view.setText(item)
        if(current == position){
            view.setTextColor(context.resources.getColor(R.color.red,null))
        }else{
            view.setTextColor(context.resources.getColor(R.color.darkGray,null))
        }
    }

    fun click(position:Int){
        current = position
        notifyDataSetChanged()
    }
}
