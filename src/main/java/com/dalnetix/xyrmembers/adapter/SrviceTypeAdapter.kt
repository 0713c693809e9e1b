/*
 * Shows service categories from GoodsTypeBean as items with a name, a picture and an underline
 * that marks the chosen category. The underline follows each bean's isChoose flag, which the
 * adapter itself never changes, so the caller moves the selection by updating those flags and
 * rebinding. Taps are passed with their position to the listener set through
 * setOnItemClickListener.
 */
package com.dalnetix.xyrmembers.adapter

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

class SrviceTypeAdapter(var mList: List<GoodsTypeBean>, var context: Context) :
    RecyclerView.Adapter<SrviceTypeAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null

    //创建显示的View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_type_item, null)
        return ViewHolder(view)
    }

    //返回显示条目
    override fun getItemCount(): Int {
        return mList.size
    }

    //绑定数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val typeBean = mList[position]
        holder.ivItemName.text = typeBean.service_type_name.toString()

        // Both branches set visibility because a recycled holder may still show the previous
        // item's underline. INVISIBLE keeps the underline's space, so items don't change height
        // when the choice moves.
        if (typeBean.isChoose) {
            holder.ivItemUnderline.visibility = View.VISIBLE
        } else {
            holder.ivItemUnderline.visibility = View.INVISIBLE
        }
        // Loading into the same ImageView replaces the request left from an earlier bind.
        Glide.with(holder.itemView)
            .load(typeBean.service_type_pic.toString())
            .into(holder.imgPick)

        // A tap anywhere on the item reports its position; with no listener set the tap is
        // ignored.
        holder.ryType.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(holder.ryType, position)
            }
        }
        holder.ryType.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(holder.ryType, position)
            }
        }
    }

    /**
     * Holds the views found once per inflated item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_typeNmae)
        var ivItemUnderline: TextView = itemView.findViewById(R.id.tv_underline)
        var imgPick: ImageView = itemView.findViewById(R.id.img_type)
        var ryType: RelativeLayout = itemView.findViewById(R.id.ry_type)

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
