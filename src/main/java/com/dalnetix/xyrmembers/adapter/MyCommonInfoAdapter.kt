/*
 * Shows a list of InfoBean values as tappable text items in a RecyclerView, one TextView per row,
 * styled by each bean's isChecked flag. The adapter keeps no selection state of its own, so a
 * change to isChecked shows only once that row is bound again. Taps are passed with the row
 * position to the listener given to setOnItemClickListener.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.InfoBean

class MyCommonInfoAdapter(var mList: List<InfoBean>, var context: Context) :
    RecyclerView.Adapter<MyCommonInfoAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_myinfo_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val infoBean: InfoBean = mList[position]
        holder.ivItemName.text = "${infoBean.value}"

        // The unchecked style is applied first on every bind so that a recycled view that last
        // showed a checked item does not keep that look; the if below then overrides it for
        // checked beans.
        holder.ivItemName.setTextColor(Color.parseColor("#7e7e7e"))
        holder.ivItemName.setBackgroundResource(R.drawable.rinfo_notxt_background)
        if (infoBean.isChecked){
            holder.ivItemName.setTextColor(Color.parseColor("#FFFFFF"))
            holder.ivItemName.setBackgroundResource(R.drawable.rinfo_txt_background)
        }



        // Taps made before setOnItemClickListener is called do nothing.
        holder.ivItemName.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.ivItemName, position)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tvItemName)


    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
