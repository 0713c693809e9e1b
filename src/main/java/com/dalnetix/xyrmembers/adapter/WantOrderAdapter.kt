/*
 * Shows MemberOrderTakingBean entries as order rows with name, price, appointment day and time
 * slot, a count or spec, a status label with its icon, an action button and a cover picture. The
 * constructor's code sets how status is chosen. With code 0, each row's status comes from its own
 * app_state. With codes 1, 2 and 3, every row gets the same status. onBindViewHolder first makes
 * the action button visible, and the status branch may then hide it. Taps on the button and on the
 * row container go to one registered OnItemClickListener, as onItemClick and onItemInfoClick.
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
import com.dalnetix.xyrmembers.bean.MemberOrderTakingBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

//====================================我要接单=======================================
class WantOrderAdapter(var mList: List<MemberOrderTakingBean>, var context: Context, var code: Int) : RecyclerView.Adapter<WantOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //添加布局文件
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_wantorder_item, null)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderTakingBean = mList[position]
        // Holders are recycled, so a button hidden for a completed order in an earlier bind must
        // be shown again before the status branch runs.
        holder.ivItemChange.visibility = View.VISIBLE
        holder.ivItemName.text = orderTakingBean.service_name.toString()
        holder.ivItemPrice.text = orderTakingBean.order_price.toString()

        // If app_days is null, toString() passes the text "null" to the formatter. The formatted
        // day is then joined to app_times with one space.
        val appDays: String? = orderTakingBean.app_days.toString()
        val datetimes = DateUtils.getString3Date(appDays, "yyyy-MM-dd")
        holder.ivItemTime.text = datetimes + " " + orderTakingBean.app_times

        // Type-1 services show a quantity, so order_num 3 displays as "x3". Every other type shows
        // the spec text instead.
        if (orderTakingBean.service_type_tab == 1) {
            holder.ivItemCount.text = "x" + orderTakingBean.order_num.toString()
        } else {
            holder.ivItemCount.text = orderTakingBean.sevice_specs.toString()
        }

        // With code 0, app_state 4 hides the button and marks the row "已完成". State 3 labels the
        // button "我要完成", and state 1 labels it "我要接单". For example, code 0 with app_state 3 gives
        // status "已接单", button "我要完成" and icon want_yjd.
        if (code == 0) {
            if (orderTakingBean.app_state == 4) {
                holder.ivItemChange.visibility = View.GONE
                holder.ivItemStatus.text = "已完成"
                holder.imgStatus.setImageResource(R.mipmap.ywcimg)
            }
            if (orderTakingBean.app_state == 3) {
                holder.ivItemStatus.text = "已接单"
                holder.ivItemChange.text = "我要完成"
                holder.ivItemChange.visibility = View.VISIBLE
                holder.imgStatus.setImageResource(R.mipmap.want_yjd)
            }
            if (orderTakingBean.app_state == 1) {
                holder.ivItemChange.text = "我要接单"
                holder.ivItemStatus.text = "已提交"
                holder.imgStatus.setImageResource(R.mipmap.want_ytj)
            }

        } else if (code == 1) {
            holder.ivItemChange.text = "我要接单"
            holder.ivItemStatus.text = "已提交"
            holder.imgStatus.setImageResource(R.mipmap.want_ytj)
        } else if (code == 2) {
            holder.ivItemStatus.text = "已接单"
            holder.ivItemChange.text = "我要完成"
            holder.imgStatus.setImageResource(R.mipmap.want_yjd)
        } else if (code == 3) {
            holder.ivItemChange.visibility = View.GONE
            holder.ivItemStatus.text = "已完成"
            holder.imgStatus.setImageResource(R.mipmap.ywcimg)
        }

        // A failed load shows product_def_small, and either image is clipped to 4-pixel rounded
        // corners.
        Glide.with(holder.itemView)
            .load(orderTakingBean.service_toppic.toString())
            .error(R.mipmap.product_def_small)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
            .into(holder.imgPick)

        // The action button reports onItemClick with the position captured at bind time. The
        // listener is looked up when the tap happens.
        holder.ivItemChange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(holder.ivItemChange, position)
                }
            }

        })

        // A tap on the row body reports onItemInfoClick, which is separate from the action button.
        holder.lyLinearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemInfoClick(holder.lyLinearLayout, position)
                }
            }

        })

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_name)
        var ivItemPrice: TextView = itemView.findViewById(R.id.tv_price)
        var ivItemChange: TextView = itemView.findViewById(R.id.tv_change) //接单   完成
        var ivItemTime: TextView = itemView.findViewById(R.id.tv_creattime) //订单时间
        var ivItemCount: TextView = itemView.findViewById(R.id.tv_count)
        var ivItemStatus: TextView = itemView.findViewById(R.id.tv_status)
        var imgStatus: ImageView = itemView.findViewById(R.id.img_status) //状态
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick) //图片
        var lyLinearLayout: LinearLayout = itemView.findViewById(R.id.ly_order)
    }


    /**
     * Stays null until setOnItemClickListener is called. Both click handlers check it before
     * calling.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * The view parameters are nullable in the signature, but this adapter always passes a holder
     * view.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemInfoClick(view: View?, position: Int)
    }


}
