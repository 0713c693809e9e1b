/*
 * Lists bookable HealthCareBean services on the home screen, one layout_home_item row each. A row
 * shows the name, the price with a fixed suffix, a constant status label and an image with rounded
 * corners. Each row has two tap targets that report to the same OnItemClickListener: the status
 * label calls onItemClick and the row container calls onItemInfoClick. Both pass the row's
 * bind-time position, and no tap does anything until setOnItemClickListener has been called.
 */
package com.dalnetix.xyrmembers.adapter

import android.annotation.SuppressLint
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
import com.dalnetix.xyrmembers.bean.HealthCareBean

/**
 * 首页可预约服务Adapter
 */
class HomeKYZXAdapter(mList : List<HealthCareBean>,context: Context) :
    RecyclerView.Adapter<HomeKYZXAdapter.ViewHolder>() {

    var mList :  List<HealthCareBean>

    var context : Context

    init {
        this.mList = mList
        this.context = context
    }

    private var itemClickListener: // 声明自定义的监听接口
            OnItemClickListener? = null

    // 暴露接口给外部来设置设置监听
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    // 自定义的点击监听接口
    interface OnItemClickListener {
        /**
         * The view parameters are nullable, though this adapter always passes the tapped view.
         */
        fun onItemClick(view: View?, position: Int)
        /**
         * Reached from the row container, whereas onItemClick is reached from the status label.
         */
        fun onItemInfoClick(view: View?, position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_home_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val bean = mList[position]
        holder.ivItemName.text = "${bean.hc_name}"
        // The price goes through a template, so hc_price 99 shows as "99" followed by the suffix,
        // and a null price shows as "null" with the suffix.
        holder.ivItemPrice.text = "${bean.hc_price}\u5143"
        holder.ivItemStatus.text = "预约服务"
        // RoundedCorners takes its radius in pixels, so the 10 is not scaled by screen density;
        // product_def_small replaces a failed load.
        Glide.with(holder.itemView).load("${bean.hc_pic}")
            .error(R.mipmap.product_def_small)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.imgPick)

        // The label has its own click listener, which handles its taps, so a tap on the label
        // reports onItemClick rather than the row's onItemInfoClick.
        holder.ivItemStatus.setOnClickListener {
            //如果设置了回调，则响应点击事件
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.ivItemStatus,position)
            }
        }

        // A tap anywhere else on the row container reports onItemInfoClick with the same bind-time
        // position.
        holder.lyItem.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemInfoClick(holder.lyItem,position)
            }
        }
    }

    /**
     * Views are found once per inflated row. The assignment fails if a layout id belongs to a
     * view of another type.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView  // 商品名称
        var ivItemPrice : TextView // 商品单价
        var ivItemStatus : TextView // 商品状态
        var imgPick: ImageView // 商品图片
        var lyItem: LinearLayout // 商品

        init {
            ivItemName = itemView.findViewById(R.id.tv_item_name)
            ivItemPrice = itemView.findViewById(R.id.tv_item_price)
            ivItemStatus = itemView.findViewById(R.id.tv_item_status)
            imgPick = itemView.findViewById(R.id.img_pick)
            lyItem = itemView.findViewById(R.id.ly_list)
        }
    }
}
