/*
 * Shows service categories (GoodsTypeBean) as RecyclerView rows from layout_type_item, each with a
 * name, an icon and an underline that marks the chosen entry. The selection lives in each bean's
 * isChoose flag, which this adapter only reads. Whoever changes the flags must have rows rebound
 * for the underline to move. Taps on a row's container go to the OnItemClickListener set through
 * setOnItemClickListener, together with the row's bind-time position.
 */
package com.dalnetix.xyrmembers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.GoodsTypeBean

/**
 * 服务界面商品类型列表Adapter
 */
class GoodsTypeAdapter(mList : List<GoodsTypeBean>,context: Context) :
    RecyclerView.Adapter<GoodsTypeAdapter.ViewHolder>() {

    var mList :  List<GoodsTypeBean>

    var context : Context

    init {
        this.mList = mList
        this.context = context
    }

    /**
     * Null until setOnItemClickListener runs; taps are ignored until then.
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
            LayoutInflater.from(parent.context).inflate(R.layout.layout_type_item, null)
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
        holder.ivItemName.text = "${bean.service_type_name}"
        // Both branches are needed because a recycled holder keeps the visibility from its last
        // bind. INVISIBLE rather than GONE keeps the underline's space, so the row layout does not
        // shift when the selection changes.
        if(bean.isChoose) {
            holder.ivItemUnderline.visibility = View.VISIBLE
        }else{
            holder.ivItemUnderline.visibility = View.INVISIBLE
        }
        Glide.with(holder.itemView).load("${bean.service_type_pic}")
            .into(holder.imgPick)

        // The listener is looked up when the tap happens, and the reported position is the one
        // captured at bind time.
        holder.ryType.setOnClickListener {
            //如果设置了回调，则响应点击事件
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(holder.ryType,position)
            }
        }
    }

    /**
     * Views are found once per inflated row. The assignment fails if an id matches a view of
     * another type.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView  // 商品名称
        var ivItemUnderline : TextView // 商品下划线
        var imgPick: ImageView // 商品图片
        var ryType : RelativeLayout

        init {
            ivItemName = itemView.findViewById(R.id.tv_typeNmae)
            ivItemUnderline = itemView.findViewById(R.id.tv_underline)
            imgPick = itemView.findViewById(R.id.img_type)
            ryType = itemView.findViewById(R.id.ry_type)
        }
    }
}
