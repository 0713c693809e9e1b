/*
 * Shows a list of ServiceBean entries as service cards in a RecyclerView. Each card has a name, a
 * price, a description, a sales count and a picture whose corners are shaped by
 * GlideRoundTransform. onCreateViewHolder inflates each card and onBindViewHolder fills it from
 * mList at the given position. A tap on the card body is passed, with its position, to the
 * listener stored by setOnItemClickListener, if one is set.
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
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.view.GlideRoundTransform

class SrviceAdapter(var mList: List<ServiceBean>, var context: Context) :
    RecyclerView.Adapter<SrviceAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Holds the same Context as the constructor's context. It is used to turn 7 into a corner size
     * through Common.dip2px and to build the transform.
     */
    var mContext: Context = context
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_srviceName)
        var ivItemPrice: TextView = itemView.findViewById(R.id.tv_price)
        var ivItemCompany: TextView = itemView.findViewById(R.id.tv_company)
        var ivItemSales: TextView = itemView.findViewById(R.id.tv_sales)
        var imgPick: ImageView = itemView.findViewById(R.id.img_fw)
        var lySrvice: LinearLayout = itemView.findViewById(R.id.ly_srvice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_jjfw_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        // A null name or description becomes empty text.
        holder.ivItemName.text = bean.service_name ?: ""
        holder.ivItemPrice.text = bean.service_price.toString()
        holder.ivItemCompany.text = bean.service_desc ?: ""
        // The sales count is shown after the fixed label 销量：.
        holder.ivItemSales.text = "销量："+bean.service_salesvolume.toString()
        // A new transform and a new options object are built on every bind, so no shape state is
        // shared between rows.
        val transform = GlideRoundTransform(mContext, Common.dip2px(mContext, 7f))
        transform.setNeedCorner(true, true, false, false)
        // The NoColor color shows while the picture loads, and product_def_small replaces the
        // picture if loading fails.
        val options = RequestOptions().placeholder(R.color.NoColor)
            .transform(transform)
        Glide.with(holder.itemView).load(bean.service_toppic.toString()).error(R.mipmap.product_def_small).apply(options).into(holder.imgPick)

        // The listener is read when the tap happens, so one set after binding still gets taps. The
        // position reported is the one this card was bound with.
        holder.lySrvice.setOnClickListener(View.OnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.lySrvice, position)
            }
        })
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

}
