/*
 * Shows service packages as cards in a RecyclerView, one card per ServiceSetmealBean, and reports
 * taps back to the caller. onCreateViewHolder inflates the card, ViewHolder looks up its child
 * views once, and onBindViewHolder fills them from mList[position] and loads the top picture
 * through Glide with two rounded corners. Taps only reach the caller after setOnItemClickListener
 * has been called; before that they are ignored.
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
import com.dalnetix.xyrmembers.bean.ServiceSetmealBean
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.view.GlideRoundTransform

class SrviceSetmealAdapter(var mList: List<ServiceSetmealBean>, var context: Context) :
    RecyclerView.Adapter<SrviceSetmealAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener runs, and the click handler checks it, so early taps
     * do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null
    var mContext=context
    //创建显示的View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_jjfw_item, null)
        return ViewHolder(view)
    }

    //返回显示条目
    override fun getItemCount(): Int {
        return mList.size
    }

    //绑定数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val setmealBean = mList[position]
        // A null name or description shows as empty text.
        holder.ivItemName.text = setmealBean.service_setmeal_name ?: ""
        holder.ivItemPrice.text = setmealBean.service_setmeal_price.toString()
        holder.ivItemCompany.text = setmealBean.service_desc ?: ""
        holder.ivItemSales.text = "销量：" + setmealBean.service_setmeal_salesvolume.toString()

        // The corner radius is 7dp turned into pixels by Common.dip2px, so it keeps the same look
        // on screens of different density.
        val transformation =
            GlideRoundTransform(mContext, Common.dip2px(mContext, 7f))

        // The four flags choose which corners get the radius; here the first two are on and the
        // last two are off.
        transformation.setNeedCorner(true, true, false, false)

        // The placeholder colour shows while the picture loads, and the rounding is applied to the
        // loaded image.
        val options =
            RequestOptions()
                .placeholder(R.color.NoColor)
                .transform(transformation)

        // Loading into the same ImageView replaces any earlier request, so a recycled card does
        // not end up with the previous item's picture.
        Glide.with(holder.itemView)
            .load(setmealBean.service_setmeal_toppic.toString())
            .apply(options)
            .into(holder.imgPick)

        // The whole card is the tap target; the listener gets that view and the position from this
        // bind.
        holder.lySrvice.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(holder.lySrvice, position)
            }
        }
    }

    /**
     * Child views are found once per inflated card, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_srviceName)
        var ivItemPrice: TextView = itemView.findViewById(R.id.tv_price)
        var ivItemCompany: TextView = itemView.findViewById(R.id.tv_company)
        var ivItemSales: TextView = itemView.findViewById(R.id.tv_sales)
        var imgPick: ImageView = itemView.findViewById(R.id.img_fw)
        var lySrvice: LinearLayout = itemView.findViewById(R.id.ly_srvice)
    }

    //暴露接口，设置监听
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    //自定义类的接口
    interface OnItemClickListener {
        //暴露的方法，实现在使用类中
        fun onItemClick(view: View, position: Int)
    }
}
