/*
 * Lists PointsBean records in a RecyclerView, showing each record's remark, its signed point
 * value, its formatted add time and an icon and text color chosen by record type. Rows are
 * inflated in onCreateViewHolder, their views are found once in ViewHolder, and onBindViewHolder
 * fills them from mList. A click listener can be stored through setOnItemClickListener.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.PointsBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

class IntegralAdapter (
    var mList: List<PointsBean>,var context: Context
) :
    RecyclerView.Adapter<IntegralAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    var mContext :Context

    init {
        mContext = context
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_integralrecord_item, null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.ivItemName.setText("${bean.remark}")
        holder.ivItemIntegralValue.setText("${bean.points_value}")
        // Positive values get a leading plus, so 5 shows as "+5". Zero and negative values keep
        // the text set just above, so -5 shows as "-5" with its own minus sign.
        if (bean.points_value>0){
            holder.ivItemIntegralValue.setText("+${bean.points_value}")
        }
        // The default color and icon are set on every bind because ViewHolders are recycled.
        // Without this, a row reused after showing a type "2" record would keep that record's
        // color and icon.
        holder.ivItemIntegralValue.setTextColor(Color.parseColor("#EE7400"))
        holder.imgPick.setImageResource(R.mipmap.qiandao)
        // The add time goes through a template, so a null time reaches DateUtils.getString3Date as
        // the text "null".
        holder.ivItemTime.setText(
            DateUtils.getString3Date(
                "${bean.points_addtime}",
                "yyyy-MM-dd HH:mm:ss"
            )
        )
        // Records whose points_type equals "2" replace the defaults set above with a different
        // color and the gouwu icon.
        if (bean.points_type.equals("2")){
            holder.ivItemIntegralValue.setTextColor(Color.parseColor("#A60000"))
            holder.imgPick.setImageResource(R.mipmap.gouwu)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_item_name)
        var ivItemIntegralValue: TextView = itemView.findViewById(R.id.tv_integralValue)
        var ivItemTime: TextView = itemView.findViewById(R.id.tv_item_time)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)

    }


    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

    }
}
