/*
 * Lists a member's service packages. Each row shows the package name, its start and end times
 * converted by DateUtils from strings in yyyy-MM-dd HH:mm:ss form, a cancel button and a nested
 * list of the package's services. On every bind the nested list gets a new PackageProjectAdapter,
 * which receives the package's app_state and uses it to decide whether its booking buttons work.
 * Only taps on the cancel button reach the listener set through setOnItemClickListener, along with
 * the row position.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

class MyPackageAdapter(var mList: List<MemberServiceBean>, var context: Context) :
    RecyclerView.Adapter<MyPackageAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_package_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val memberServiceBean: MemberServiceBean = mList[position]
        holder.ivItemPackageName.text = "${memberServiceBean.service_setmeal_name}"
        // The string template turns each time field into a String, so DateUtils always receives
        // text, and the pattern names the format that text is parsed from.
        holder.ivItemEffectTime.text = DateUtils.getString3Date(
            "${memberServiceBean.service_start_time}",
            "yyyy-MM-dd HH:mm:ss"
        )
        holder.ivItemFailureTime.text = DateUtils.getString3Date(
            "${memberServiceBean.service_end_time}",
            "yyyy-MM-dd HH:mm:ss"
        )
        //套餐取消按钮，仅在 app_state 为 1 时显示
        holder.ivItemCancel.visibility = View.GONE
        if (memberServiceBean.app_state == 1) {
            holder.ivItemCancel.visibility = View.VISIBLE
        }

        // A new adapter and layout manager are built on each bind, so a recycled row shows this
        // package's services and app_state rather than the previous package's.
        if (memberServiceBean.setmealInfoBeanList != null){
            var packageProjectAdapter:PackageProjectAdapter
            packageProjectAdapter = PackageProjectAdapter(memberServiceBean.setmealInfoBeanList,context,memberServiceBean.app_state)
            holder.ivItemProject.layoutManager = LinearLayoutManager(context)
            holder.ivItemProject.adapter = packageProjectAdapter
        } else {
            // Not loaded yet: a recycled row must not keep another package's services.
            holder.ivItemProject.adapter = null
        }


        // The listener receives the cancel TextView and the bound position. Nothing happens when
        // no listener is set.
        holder.ivItemCancel.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.ivItemCancel, position)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemPackageName: TextView = itemView.findViewById(R.id.tv_packageName)
        var ivItemEffectTime: TextView = itemView.findViewById(R.id.tv_effectTime)
        var ivItemFailureTime: TextView = itemView.findViewById(R.id.tv_FailureTime)
        var ivItemCancel: TextView = itemView.findViewById(R.id.tv_cancel)
        /**
         * The inner list of this package's services, filled by PackageProjectAdapter in
         * onBindViewHolder.
         */
        var ivItemProject: RecyclerView = itemView.findViewById(R.id.rv_project)


    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
