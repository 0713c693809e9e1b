/*
 * Binds a list of MemberServiceBean orders to rows of layout_myorder_item in a RecyclerView.
 * onBindViewHolder fills in the name, price, creation time and picture, and chooses the status
 * text, colour and icon from app_state. Row taps and cancel taps go to the single
 * OnItemClickListener registered through setOnItemClickListener, along with the bound position;
 * until a listener is set, taps do nothing. The adapter reads mList directly, so both the item
 * count and the bound data come from whatever list that property currently holds.
 */
package com.dalnetix.xyrmembers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

class AllOrderAdapter(var mList: List<MemberServiceBean>, var context: Context) :
    RecyclerView.Adapter<AllOrderAdapter.ViewHolder>() {
    /**
     * Null until setOnItemClickListener is called; click handlers use ?. so earlier taps are
     * ignored.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Looks up each view once per inflated row, so later binds reuse the references instead of
     * searching the view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.iv_item_name)
        var ivItemPrice: TextView = itemView.findViewById(R.id.iv_item_price)
        var ivItemCancel: TextView = itemView.findViewById(R.id.iv_item_cancel)
        var ivItemTime: TextView = itemView.findViewById(R.id.iv_item_Time)
        var ivItemStatus: TextView = itemView.findViewById(R.id.iv_item_status)
        var imgStatus: ImageView = itemView.findViewById(R.id.img_status)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)
        var lyLinearLayout: LinearLayout = itemView.findViewById(R.id.ly_order)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_myorder_item, null)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderBean = mList[position]
        // Hidden on every bind, so its click listener below only fires if something else makes the
        // view visible.
        holder.ivItemCancel.visibility = View.GONE
        holder.ivItemName.text = orderBean.getService_name().toString()
        holder.ivItemPrice.text = "¥${orderBean.getOrder_price()}"

        // The creation time is formatted with both date and time, and tab 2 then appends the specs
        // after two spaces, as "<time>  <specs>".
        val string3Date = DateUtils.getString3Date(
            "${orderBean.getApp_addtime()}",
            "yyyy-MM-dd HH:mm:ss"
        )
        holder.ivItemTime.text = "${string3Date}"
        if (orderBean.getService_type_tab() == 2){
            holder.ivItemTime.text = "${string3Date}  ${orderBean.getSevice_specs()}"
        }
        // States 4 and 5 share the orange colour and the ywcimg icon and differ only in text.
        // State 2 gets grey and ysximg. States 1 and 3 share green and ytjimg.
        if (orderBean.getApp_state() == 4) {
            holder.ivItemStatus.text = "已完成,待评价"
            holder.ivItemStatus.setTextColor(Color.parseColor("#F9A75D"))
            holder.imgStatus.setImageResource(R.mipmap.ywcimg)
        }
        if (orderBean.getApp_state() == 5) {
            holder.ivItemStatus.text = "已完成"
            holder.ivItemStatus.setTextColor(Color.parseColor("#F9A75D"))
            holder.imgStatus.setImageResource(R.mipmap.ywcimg)
        }
        if( orderBean.getApp_state() == 2){
            holder.ivItemStatus.text = "已失效"
            holder.ivItemStatus.setTextColor(Color.parseColor("#ACACAC"))
            holder.imgStatus.setImageResource(R.mipmap.ysximg)
        }
        // For an app_state outside 1 to 5, none of these branches run, so the status view keeps
        // the text, colour and icon it already had.
        if(orderBean.getApp_state() == 1){
            holder.ivItemStatus.text = "已提交,等待接单"
            holder.ivItemStatus.setTextColor(Color.parseColor("#00AA4C"))
            holder.imgStatus.setImageResource(R.mipmap.ytjimg)
        }
        if(orderBean.getApp_state() == 3){
            holder.ivItemStatus.text = "已接单"
            holder.ivItemStatus.setTextColor(Color.parseColor("#00AA4C"))
            holder.imgStatus.setImageResource(R.mipmap.ytjimg)
        }
        // Glide loads service_toppic into imgPick and shows product_def_small if the load fails.
        // RoundedCorners takes a radius in pixels, here 4.
        Glide.with(holder.itemView)
            .load("${orderBean.getService_toppic()}")
            .error(R.mipmap.product_def_small)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(4)
                )
            )
            .into(holder.imgPick)

        // Both lambdas capture the position from the time of this bind and pass it to the listener
        // together with the tapped view.
        holder.ivItemCancel.setOnClickListener {
            itemClickListener?.onItemCancelClick(holder.ivItemCancel, position)
        }
        holder.lyLinearLayout.setOnClickListener {
            itemClickListener?.onItemClick(holder.lyLinearLayout, position)
        }

    }

    /**
     * Callbacks for a tap on the whole row and a tap on its cancel view; each receives the view
     * that was tapped and its list position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemCancelClick(view: View, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
