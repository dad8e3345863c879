/*
 * Binds each ModelListBean into an item_model_mylable row. The name is the file path's name
 * without its extension, the line count gets a fixed suffix, and the bitmap fills the image. Taps
 * on the "more" icon go back through onMoreClick. The selection overlays show only when
 * selectState is on and the item's select flag is true. Both are read only while binding, so rows
 * must be bound again before a change shows.
 */
package com.example.deli.view.mylable.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.deli.R
import com.example.deli.view.home.ModelListBean
import java.io.File

class ModelListAdapter : BaseQuickAdapter<ModelListBean, QuickViewHolder>() {
    var selectState :Boolean = false

      /**
       * The handler receives the tapped item together with the exact ImageView that was tapped.
       */
      var onMoreClick: ((ModelListBean ,View) -> Unit)? = null
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ModelListBean?) {
        val mName =holder.getView<TextView>(R.id.name)
        // A null item or null path clears the text, so a recycled holder never keeps the previous
        // row's name.
        item?.filePath?.let {
            mName.text  =    File(it).nameWithoutExtension;
        } ?: run {
            mName.text  =""
        }
        holder.getView<TextView>(R.id.lineNum).text =   "${item?.lineNum}"+"列";
        holder.getView<ImageView>(R.id.img).setImageBitmap(item?.bitmap)
       val mMore =  holder.getView<ImageView>(R.id.more)
        // The listener is replaced on every bind, so it always refers to this position's item.
        // Nothing is sent when the item or onMoreClick is null.
        mMore.setOnClickListener {
           item?.let {
               onMoreClick?.let {onMoreClickFu->
                   onMoreClickFu(item,mMore)
               }
           }

        }

        // Both overlays get a visibility in every branch so a recycled row never shows a stale
        // selection. A null select flag counts as unselected.
        if(selectState){
            var select =item?.select?:false;
            if(select){
                holder.getView<ImageView>(R.id.select_bg).setVisibility(View.VISIBLE)
                holder.getView<ImageView>(R.id.select_state).setVisibility(View.VISIBLE)
            }else{
                holder.getView<ImageView>(R.id.select_bg).setVisibility(View.GONE)
                holder.getView<ImageView>(R.id.select_state).setVisibility(View.GONE)
            }
        }else{
            holder.getView<ImageView>(R.id.select_bg).setVisibility(View.GONE)
            holder.getView<ImageView>(R.id.select_state).setVisibility(View.GONE)
        }
    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_model_mylable, parent)
    }
}
