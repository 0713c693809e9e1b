/*
 * Binds a list of MemberHealthCareBean records into reservation rows for a RecyclerView. Each row
 * shows a name, a member name, a date and time, a status label and icon, an action label and a
 * rounded picture. The constructor's code decides how the status is chosen: 0 reads each record's
 * app_state, while 1, 2 and 3 give every row one fixed status. RecyclerView calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill them. Taps on the action text
 * and on the row body go to the listener that setOnItemClickListener stored last, and nothing is
 * sent while no listener is set.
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
import com.dalnetix.xyrmembers.bean.MemberHealthCareBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

/**
 * mList and code are read on every bind, so a change to either affects only rows bound after it.
 */
class ReservationRecordAdapter(var mList: List<MemberHealthCareBean>, var context: Context,var code: Int) :
    RecyclerView.Adapter<ReservationRecordAdapter.ViewHolder>() {
    /**
     * Null until setOnItemClickListener runs. Both click handlers check it when the tap happens,
     * so a listener set after binding still gets taps.
     */
    private var itemClickListener: OnItemClickListener? = null

   /**
    * Looks up each child view once per inflated row, so later binds reuse these references instead
    * of searching the layout again.
    */
   inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_name)
        var ivItemChange: TextView = itemView.findViewById(R.id.tv_change)
        var ivItemTime: TextView = itemView.findViewById(R.id.tv_time)
        var ivItemUsername: TextView = itemView.findViewById(R.id.tv_username)
        var ivItemStatus: TextView = itemView.findViewById(R.id.tv_status)
        var imgStatus: ImageView = itemView.findViewById(R.id.img_status)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)
        var lyLinearLayout: LinearLayout = itemView.findViewById(R.id.ly_order)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_reservation_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        // Reset to visible first because holders are recycled. Without it, a row hidden by an
        // earlier binding would stay hidden when reused for a row that shows an action.
        holder.ivItemChange.visibility=View.VISIBLE
        holder.ivItemName.text = bean.hc_name.toString()
        holder.ivItemUsername.text = bean.app_mem_name.toString()
        // The text DateUtils returns for app_days with pattern yyyy-MM-dd is joined to app_times
        // by one space.
        val string3Date = DateUtils.getString3Date(bean.app_days.toString(), "yyyy-MM-dd") +" "+bean.app_times
        holder.ivItemTime.text = string3Date

          // In mode 0, app_state values 1, 3 and 4 set the status. Any other value clears the
          // status and hides the action, so nothing stays from this row's last binding.
          if (code==0){
              if (bean.app_state==4){
                  holder.ivItemChange.visibility=View.GONE
                  holder.ivItemStatus.text = "已完成"
                  holder.imgStatus.setImageResource(R.mipmap.ywcimg)
              } else if (bean.app_state==3){
                  holder.ivItemStatus.text = "已接记录"
                  holder.ivItemChange.text = "我要评估"
                  holder.ivItemChange.visibility=View.VISIBLE
                  holder.imgStatus.setImageResource(R.mipmap.want_yjd)
              } else if (bean.app_state==1){
                  holder.ivItemChange.text = "我要接单"
                  holder.ivItemStatus.text = "已提交"
                  holder.imgStatus.setImageResource(R.mipmap.want_ytj)
              } else {
                  holder.ivItemChange.visibility=View.GONE
                  holder.ivItemStatus.text = ""
                  holder.imgStatus.setImageDrawable(null)
              }
          }else  if (code==1){
              holder.ivItemChange.text = "我要接单"
              holder.ivItemStatus.text = "已提交"
              holder.imgStatus.setImageResource(R.mipmap.want_ytj)
          }else  if (code==2){
              holder.ivItemStatus.text = "已接记录"
              holder.ivItemChange.text = "我要评估"
              holder.imgStatus.setImageResource(R.mipmap.want_yjd)
          }else  if (code==3){
              holder.ivItemChange.visibility=View.GONE
              holder.ivItemStatus.text = "已完成"
              holder.imgStatus.setImageResource(R.mipmap.ywcimg)
          }

        // Loads the text form of hc_pic into the picture with 4-pixel rounded corners, and shows
        // product_def_small if the load fails.
        Glide.with(holder.itemView).load(bean.hc_pic.toString()).error(R.mipmap.product_def_small).apply(RequestOptions.bitmapTransform(
            RoundedCorners(4))).into(holder.imgPick)

        // position is captured when the row is bound, so the listener gets the index this row had
        // at that bind.
        holder.ivItemChange.setOnClickListener(View.OnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.ivItemChange, position)
            }
        })
        // Taps on the row body go to onItemInfoClick and taps on the action text go to
        // onItemClick, so the caller can tell the two apart.
        holder.lyLinearLayout.setOnClickListener(View.OnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemInfoClick(holder.lyLinearLayout, position)
            }
        })
    }

    /**
     * The caller implements this. view is the child that was tapped, and position is the index
     * into mList the row was bound with.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemInfoClick(view: View, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

}
