/*
 * Shows a list of ServiceBean entries in a RecyclerView, one row per entry, with a name, a price,
 * a fixed label and a picture with rounded corners loaded through Glide. onCreateViewHolder
 * inflates the row layout, ViewHolder looks up the child views once, and onBindViewHolder fills
 * them from mList at the given position. Clicks on the label or on the whole row go to the
 * OnItemClickListener last passed to setOnItemClickListener, together with the clicked view and
 * the bound position.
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
import com.dalnetix.xyrmembers.bean.ServiceBean

class HomeShoppingAdapter (
    var mList: List<ServiceBean>,var context: Context
) :
    RecyclerView.Adapter<HomeShoppingAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and the safe calls in onBindViewHolder
     * turn clicks into no-ops in that state.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_home_item, null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        // String templates turn a null field into the text "null" rather than throwing.
        holder.ivItemName.setText("${bean.service_name}")
        holder.ivItemPrice.setText("${bean.service_price}")
        holder.ivItemStatus.setText("查看")
        // If the service_toppic URL fails to load, product_def_small is shown instead, and the
        // corners are rounded with a 10 pixel radius.
        Glide.with(holder.itemView)
            .load("${bean.service_toppic}")
            .error(R.mipmap.product_def_small)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.imgPick);
        // Both handlers call the same callback, so the view argument is the only thing that tells
        // a label click from a row click.
        holder.ivItemStatus.setOnClickListener {
            itemClickListener?.onItemClick(holder.ivItemStatus, position)
        }
        holder.lyItem.setOnClickListener {
            itemClickListener?.onItemClick(holder.lyItem, position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_item_name)
        var ivItemPrice: TextView = itemView.findViewById(R.id.tv_item_price)
        var ivItemStatus: TextView = itemView.findViewById(R.id.tv_item_status)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)
        var lyItem: LinearLayout = itemView.findViewById(R.id.ly_list)

    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

    }
}
