/*
 * Lists HealthCareBean entries in a RecyclerView. Each row shows a name, a price with a currency
 * suffix, an address, a distance in kilometres and a rounded picture loaded through Glide.
 * onCreateViewHolder inflates the row, ViewHolder caches its child views, and onBindViewHolder
 * fills them from mList by position. It also wires two click targets to a listener set through
 * setOnItemClickListener: the status label calls onItemClick and the whole row calls
 * onItemInfoClick.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.HealthCareBean

class KYZXAdapter (
    var mList: List<HealthCareBean>,var context: Context
) :
    RecyclerView.Adapter<KYZXAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, so clicks before then are ignored by the
     * safe calls.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_kyzx_item, null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.ivItemName.setText("${bean.hc_name}")
        holder.ivItemPrice.setText("${bean.hc_price}元")
        holder.ivItemLocation.setText("${bean.hc_address}")
        // The Elvis operator shows a null hc_space as 0, while a value of 3 shows as 3Km after the
        // fixed prefix.
        holder.ivItemDistance.setText("距离您  ${bean.hc_space?:"0"}Km")
        // A failed load of hc_pic falls back to product_def_small, and the corners are rounded
        // with a 10 pixel radius.
        Glide.with(holder.itemView)
            .load("${bean.hc_pic}")
            .error(R.mipmap.product_def_small)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.imgPick);
        holder.ivItemStatus.setOnClickListener {
            itemClickListener?.onItemClick(holder.ivItemStatus, position)
        }

        // A row click goes to onItemInfoClick rather than onItemClick, so implementers tell the
        // two targets apart by which method runs.
        holder.lyItem.setOnClickListener {
            itemClickListener?.onItemInfoClick(holder.lyItem, position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_item_name)
        var ivItemPrice: TextView = itemView.findViewById(R.id.tv_item_price)
        var ivItemStatus: TextView = itemView.findViewById(R.id.tv_item_status)
        var ivItemLocation: TextView = itemView.findViewById(R.id.tv_location)
        var ivItemDistance: TextView = itemView.findViewById(R.id.tv_distance)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)
        var lyItem: LinearLayout = itemView.findViewById(R.id.ly_list)

    }


    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * None of these functions has a default body, so every implementer must override all three,
     * even ones this adapter does not call.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLocationClick(view: View, position: Int)
        fun onItemInfoClick(view: View, position: Int)

    }
}
