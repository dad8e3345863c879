/*
 * Lists size strings and tracks two positions: current, the row tapped before, and currentNext,
 * the latest tapped row. A tap shifts these, reports the tapped string to the click listener, and
 * rebinds both rows so the newest turns light gray with its arrow hidden and the previous one
 * turns white with its arrow shown.
 */
package com.example.deli.view.cloudmodel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.deli.R

class SizeAdapter(var dataList: List<String>) :
    RecyclerView.Adapter<SizeAdapter.ViewHolder>() {

    private var onItemClickListener: ((String) -> Unit)? = null

    /**
     * Both start at 0, so before any tap row 0 matches both checks in bind and ends light gray
     * with its arrow hidden, because the second check runs last.
     */
    private var current: Int = 0
    private var currentNext: Int = 0


    fun setDataLists(dataList: List<String>) {
        this.dataList = dataList
        // Redraws every row; current and currentNext keep their old indices.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_size_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onItemClickListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val size: TextView = itemView.findViewById(R.id.size)
        private val parent: ConstraintLayout = itemView.findViewById(R.id.parent)
        private val arrow: ImageView = itemView.findViewById(R.id.r_arrow)

        init {
            itemView.setOnClickListener {

                // Tapping row 3 after row 0 gives current 0 and currentNext 3; the two
                // notifyItemChanged calls below rebind exactly those rows.
                current = currentNext
                currentNext = bindingAdapterPosition

                // The listener fires only for a valid adapter position.
                if (currentNext != RecyclerView.NO_POSITION) {
                    val item = dataList[currentNext]
                    onItemClickListener?.invoke(item)
                }

                notifyItemChanged(current)
                notifyItemChanged(currentNext)

            }
        }

        fun bind(item: String, position: Int) {
            size.text = item

            // 更新背景色
            if (current==position || currentNext!=position) {
                parent.setBackgroundColor(
                    itemView.context.resources.getColor(R.color.white, null)
                )
                arrow.visibility = View.VISIBLE

            }

            if (currentNext==position) {
                parent.setBackgroundColor(
                    itemView.context.resources.getColor(R.color.lightGray, null)
                )
                arrow.visibility = View.INVISIBLE

            }



        }
    }


}
