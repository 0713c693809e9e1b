/*
 * Shows a list of MemberServiceBean entries as RecyclerView rows, one row per entry, with name,
 * price prefixed by ¥, formatted add time and a rounded cover picture. onCreateViewHolder inflates
 * the row layout for each new holder, and onBindViewHolder fills it from mList at the given
 * position. Taps on the evaluation button and on the row container both go to one optional
 * OnItemClickListener, which callers register through setOnItemClickListener. Until a listener is
 * set, taps do nothing.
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
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

//===================================待评价=======================================
class ToEvaluationAdapter(var mList: List<MemberServiceBean>, var context: Context) :
    RecyclerView.Adapter<ToEvaluationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //添加布局文件
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_toevaluation_item, null)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes mList directly, so it must stay below getItemCount(), which is
        // mList.size.
        val servicebean = mList[position]
        holder.ivItemName.text = servicebean.service_name.toString()
        holder.ivItemPrice.text = "¥" + servicebean.order_price

        // If the field is null, toString() passes the text "null" to the formatter instead of a
        // null value.
        val addTime: String? = servicebean.app_addtime.toString()
        val datetimes = DateUtils.getString3Date(addTime, "yyyy-MM-dd HH:mm:ss")
        holder.ivItemTime.text = datetimes.toString()
        // For type-2 services this replaces the plain time set above: the row shows the formatted
        // time, then two spaces, then the spec text.
        if (servicebean.service_type_tab == 2) {
            holder.ivItemTime.text = datetimes + "  " + servicebean.sevice_specs
        }

        // Glide ties the load to the row view. A failed load shows product_def_small, and either
        // image is clipped to 4-pixel rounded corners.
        Glide.with(holder.itemView)
            .load(servicebean.service_toppic.toString())
            .error(R.mipmap.product_def_small)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
            .into(holder.imgPick)

        // itemClickListener is read when the tap happens, so a listener set after binding still
        // receives taps. The position passed is the one captured when this row was bound.
        holder.ivItemEvaluation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemEvaluationClick(holder.ivItemEvaluation, position)
                }
            }

        })

        holder.lyLinearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(holder.lyLinearLayout, position)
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
        var ivItemEvaluation: TextView = itemView.findViewById(R.id.tv_evaluation)
        var ivItemTime: TextView = itemView.findViewById(R.id.tv_creattime) //订单时间
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick) //图片
        var lyLinearLayout: LinearLayout = itemView.findViewById(R.id.ly_order)
    }


    /**
     * Stays null until setOnItemClickListener is called. Both click handlers check it on every
     * tap.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Callback contract: onItemEvaluationClick receives the evaluation button, and onItemClick
     * receives the row container.
     */
    interface OnItemClickListener {
        fun onItemEvaluationClick(view: View, position: Int)
        fun onItemClick(view: View, position: Int)
    }


}
