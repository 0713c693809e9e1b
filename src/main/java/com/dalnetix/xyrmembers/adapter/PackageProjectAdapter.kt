/*
 * Lists the services in one package with their total and remaining counts, and makes each row's
 * order button an entry point for booking. MyPackageAdapter creates one of these per package and
 * passes that package's app_state, which stays fixed for the life of the adapter. A tap must pass
 * two checks: app_state must equal 4 and the remaining count must not be zero. Only then does it
 * start BookingInformationActivity with code 5 and the service identifiers.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.BookingInformationActivity
import com.dalnetix.xyrmembers.bean.ServiceSetmealInfoBean
import com.dalnetix.xyrmembers.util.ToastCustom

class PackageProjectAdapter(var mList: List<ServiceSetmealInfoBean>, var context: Context,var app_state:Int) :
    RecyclerView.Adapter<PackageProjectAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_package_project_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val serviceSetmealInfoBean: ServiceSetmealInfoBean = mList[position]
        holder.ivItemProjectName.text = "${serviceSetmealInfoBean.service_name}"
        holder.ivItemProjectCount.text = "${serviceSetmealInfoBean.service_counts}"
        holder.ivItemProjectNumber.text = "${serviceSetmealInfoBean.service_surplus_counts}"

        // The active background is reset first so that a recycled row does not stay grey. The row
        // turns grey only when the remaining count is 0; for example, a service with a total of 3
        // and 0 remaining.
        holder.ivItemProjectOrder.setBackgroundResource(R.drawable.page_txt_background)
        if (serviceSetmealInfoBean.service_surplus_counts.toInt() == 0){
            holder.ivItemProjectOrder.setBackgroundResource(R.drawable.home_txtgray_background)
        }


        holder.ivItemProjectOrder.setOnClickListener {
            // The app_state check runs before the count check, so a package not in state 4 shows
            // the wait-for-assessment toast even when uses remain.
            if (app_state != 4){
                ToastCustom.toast("请等待上门评估！")
                return@setOnClickListener
            }
            if (serviceSetmealInfoBean.service_surplus_counts.toInt() == 0){
                ToastCustom.toast("您的剩余次数不够，请重新购买！")
                return@setOnClickListener
            }

            // Null identifiers are sent as empty strings, so both extras are always present for
            // BookingInformationActivity.
            val intent = Intent(context, BookingInformationActivity::class.java)
            intent.putExtra("code", 5)
            intent.putExtra("service_setmeal_list_uuid",serviceSetmealInfoBean.service_setmeal_list_uuid?:"")
            intent.putExtra("service_uuid",serviceSetmealInfoBean.service_uuid?:"")
            context.startActivity(intent)

        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemProjectName: TextView = itemView.findViewById(R.id.tv_projectName)
        var ivItemProjectCount: TextView = itemView.findViewById(R.id.tv_projectCount)
        var ivItemProjectNumber: TextView = itemView.findViewById(R.id.tv_projectNumber)
        var ivItemProjectOrder: TextView = itemView.findViewById(R.id.tv_projectOrder)



    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
