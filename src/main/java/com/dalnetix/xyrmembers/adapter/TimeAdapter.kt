/*
 * Shows InfoBean entries as selectable chips, and code decides how each is shown and tapped. With
 * code 2 a chip shows times and a tap on a slot whose time_counts is 0 is refused with a toast;
 * with any other code it shows value and every tap is passed on. The checked look comes from each
 * bean's isChecked flag; the adapter only reports taps, so the caller updates the flags and
 * refreshes.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.util.ToastCustom

/**
 * code is read on every bind and every tap, so a change to it shows from the next bind.
 */
class TimeAdapter(var mList: List<InfoBean>, var context: Context, var code: Int) :
    RecyclerView.Adapter<TimeAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null

    //创建显示的View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_time_item, null)
        return ViewHolder(view)
    }

    //返回显示条目
    override fun getItemCount(): Int {
        return mList.size
    }

    //绑定数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val infoBean = mList[position]
        if (code == 2) {
            holder.ivItemName.text = infoBean.times.toString()
        } else {
            holder.ivItemName.text = infoBean.value.toString()
        }
        // The grey text and plain background are set first on every bind and then overridden for a
        // checked item, so a recycled chip does not keep the selected look.
        holder.ivItemName.setTextColor(Color.parseColor("#717070"))
        holder.ivItemTime.setBackgroundResource(R.drawable.time_ly_background)
        if (infoBean.isChecked) {
            holder.ivItemName.setTextColor(Color.parseColor("#FFFFFF"))
            holder.ivItemTime.setBackgroundResource(R.drawable.time_select_ly_background)
        }

        holder.ivItemTime.setOnClickListener {
            if (code == 2) {
                // Only a count of exactly 0 blocks the tap: the toast shows and the early return
                // skips the listener. Other codes skip this check.
                if (infoBean.time_counts == 0) {
                    ToastCustom.toast("该时间段已约满!")
                    return@setOnClickListener
                }
            }
            // Passes the chip view and the position from this bind.
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(holder.ivItemTime, position)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tvItemTime)
        var ivItemTime: LinearLayout = itemView.findViewById(R.id.ry_Time)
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
