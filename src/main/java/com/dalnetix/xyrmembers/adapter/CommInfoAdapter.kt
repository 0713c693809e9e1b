/*
 * Lists InfoBean values as selectable text chips, drawing checked entries in white text on one
 * background and unchecked ones in gray on another. The selection state lives in each bean's
 * isChecked flag, so a caller that changes it must notify the adapter before the look updates.
 * Taps on a chip are passed to the listener with the row position.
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

class CommInfoAdapter(var mList:List<InfoBean>,var context:Context) : RecyclerView.Adapter<CommInfoAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? =null
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var ivItemName: TextView = itemView.findViewById(R.id.tvItemName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommInfoAdapter.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_rinfo_item,null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: CommInfoAdapter.ViewHolder, position: Int) {
        val mBean:InfoBean = mList[position]
        holder.ivItemName.setText(mBean.value.toString())

        // The unchecked style is applied first on every bind so that a view recycled from a
        // checked row does not keep its white text and selected background.
        holder.ivItemName.setTextColor(Color.parseColor("#7e7e7e"))
        holder.ivItemName.setBackgroundResource(R.drawable.rinfo_notxt_background)
        if(mBean.isChecked==true){
            holder.ivItemName.setTextColor(Color.parseColor("#FFFFFF"))
            holder.ivItemName.setBackgroundResource(R.drawable.rinfo_txt_background)
        }

        holder.ivItemName.setOnClickListener { view->
            itemClickListener?.onItemClick(holder.ivItemName,position)
        }
    }
    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
