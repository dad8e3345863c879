/*
 * Binds ModelListBean rows to the cloud label item layout, showing name, size and bitmap. Owners
 * handle the more button through onMoreClick and toggle selectState to show each row's selection
 * overlay from its select flag.
 */
package com.example.deli.view.cloudmodel.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.deli.R
import com.example.deli.view.home.ModelListBean

class ModelListAdapter: BaseQuickAdapter<ModelListBean,QuickViewHolder>() {

    /**
     * Receives the bound item and the tapped more view; while it is null, taps on the button do
     * nothing.
     */
    var onMoreClick: ((ModelListBean, View) -> Unit)? = null

    var selectState = false


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ModelListBean?) {
        holder.getView<TextView>(R.id.name).text = item?.name
        holder.getView<TextView>(R.id.size).text = item?.size
        holder.getView<ImageView>(R.id.img).setImageBitmap(item?.bitmap)


        holder.getView<ImageView>(R.id.more).apply {
            // Set again on every bind, replacing the listener left from the view's earlier item,
            // so a tap always reports the item currently shown.
            setOnClickListener {
                if (item!=null){
                    onMoreClick?.invoke(item,this)
                }
            }
        }

        // When selection display is off, both overlay views are hidden whatever each item's select
        // flag is; a null item counts as not selected.
        if (selectState){
            // 显示item选择的状态
            if (item?.select == true){
                holder.getView<ImageView>(R.id.select_bg).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.select_state).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.select_bg).visibility = View.GONE
                holder.getView<ImageView>(R.id.select_state).visibility = View.GONE
            }
        } else {
            holder.getView<ImageView>(R.id.select_bg).visibility = View.GONE
            holder.getView<ImageView>(R.id.select_state).visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {

        return QuickViewHolder(R.layout.item_model_cloudlable,parent)
    }
}
