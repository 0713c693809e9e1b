/*
 * Binds a list of ServiceBean records to RecyclerView rows inflated from layout_shopping_item, one
 * row per list entry. onCreateViewHolder inflates a row and ViewHolder looks up its views once.
 * onBindViewHolder then fills in the name, price, description and sales count, and loads a
 * corner-rounded image through Glide. A caller registers an OnItemClickListener with
 * setOnItemClickListener, and each row's container forwards taps to it with the position the row
 * was bound at.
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
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.view.GlideRoundTransform

/**
 * 服务界面商品列表Adapter
 */
class GoodsAdapter(mList: List<ServiceBean>,context: Context) :
    RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {

    /**
     * mContext and context hold the same Context; only mContext is read, for the image corner
     * transform and its dip conversion.
     */
    var mContext: Context

    var mList: List<ServiceBean>

    var context: Context

    init {
        this.mList = mList
        this.context = context
        this.mContext = context
    }

    /**
     * Stays null until setOnItemClickListener is called, so taps before that do nothing.
     */
    private var itemClickListener: // 声明自定义的监听接口
            OnItemClickListener? = null

    // 暴露接口给外部来设置设置监听
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    // 自定义的点击监听接口
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_shopping_item, null)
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
        // Null name or description fall back to empty text, while price and sales go through
        // string templates, which print a null value as the text "null".
        holder.ivItemName.text = bean.service_name ?: ""
        holder.ivItemPrice.text = "${bean.service_price}"
        holder.ivItemCompany.text = bean.service_desc ?: ""
        holder.ivItemSales.text = "销量：${bean.service_salesvolume}"

        // The corner radius is Common.dip2px applied to 7f, and setNeedCorner picks which corners
        // it is used on.
        val transform = GlideRoundTransform(mContext, Common.dip2px(mContext, 7f))
        transform.setNeedCorner(true, true, false, false) //这里设置四个角， 左上，右上，左下，右下
        // NoColor shows while loading, product_def_small replaces a failed load, and the transform
        // applies to whatever image is loaded.
        val options = RequestOptions()
            .placeholder(R.color.NoColor)
            .transform(transform)

        Glide.with(holder.itemView).load("${bean.service_toppic}")
            .error(R.mipmap.product_def_small)
            .apply(options)
            .into(holder.imgPick)

        // itemClickListener is read at tap time, so a listener set after binding still gets the
        // tap; position is the value captured when this row was bound.
        holder.lySrvice.setOnClickListener {
            //如果设置了回调，则响应点击事件
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(
                    holder.lySrvice,
                    position
                )
            }
        }
    }

    /**
     * Views are looked up once per inflated row. The assignment fails if a layout id points at a
     * view of another type.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView  // 商品名称
        var ivItemPrice: TextView // 商品价格
        var ivItemCompany: TextView // 商品公司
        var ivItemSales: TextView // 商品销量
        var imgPick: ImageView // 商品图片
        var lySrvice: LinearLayout // 商品项

        init {
            ivItemName = itemView.findViewById(R.id.tv_srviceName)
            ivItemPrice = itemView.findViewById(R.id.tv_item_price)
            ivItemCompany = itemView.findViewById(R.id.tv_company)
            ivItemSales = itemView.findViewById(R.id.tv_sales)
            imgPick = itemView.findViewById(R.id.img_fw)
            lySrvice = itemView.findViewById(R.id.ly_srvice)
        }
    }
}
