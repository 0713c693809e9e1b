/*
 * Binds member reviews into rows that show the reviewer's name, a star rating, the review text, a
 * formatted time and a round avatar. Each bind fills every view from the bean at that position and
 * sets two click handlers. A single listener given through setOnItemClickListener can therefore
 * tell a tap on the text apart from a tap on the row container.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.EvaluateBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

import per.wsj.library.AndRatingBar

class EvaluationAdapter(var mList: List<EvaluateBean>, var context: Context) : RecyclerView.Adapter<EvaluationAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener runs, and until then both click handlers do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.tv_memName)
        var rbEvaluation: AndRatingBar = itemView.findViewById(R.id.rb_evaluation)
        var ivItemEvaluation: TextView = itemView.findViewById(R.id.tv_evaluationValue)
        var ivItemTime: TextView = itemView.findViewById(R.id.tv_evaluationTime)
        var imgPick: ImageView = itemView.findViewById(R.id.img_pick)
        var lyLinearLayout: LinearLayout = itemView.findViewById(R.id.ly_order)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_evaluation_list_item, null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mBean: EvaluateBean = mList[position]
        holder.ivItemName.setText(mBean.mem_name.toString())
        // The rating bar takes a Float, so the level is converted before it is set.
        holder.rbEvaluation.rating = mBean.evaluate_lev.toFloat()
        holder.ivItemEvaluation.setText(mBean.evaluate_desc.toString())
        // The stored add time is passed as text, together with the pattern yyyy-MM-dd HH:mm:ss,
        // for DateUtils to turn into the displayed string.
        holder.ivItemTime.setText(DateUtils.getString3Date(mBean.evaluate_addtime.toString(), "yyyy-MM-dd HH:mm:ss"))
        // A failed load shows the icon_photo mipmap instead, and a loaded picture is cropped to a
        // circle.
        Glide.with(holder.itemView).load(mBean.mem_pic.toString())
                .error(R.mipmap.icon_photo).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.imgPick)

        // The review text reports onItemEvaluationClick and the row onItemClick, each with the
        // position of this bind.
        holder.ivItemEvaluation.setOnClickListener {
            itemClickListener?.onItemEvaluationClick(holder.ivItemEvaluation, position)
        }
        holder.lyLinearLayout.setOnClickListener {
            itemClickListener?.onItemClick(holder.lyLinearLayout, position)
        }
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Both callbacks take a nullable View, though this adapter always passes the view that was
     * tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemEvaluationClick(view: View?, position: Int)
    }
}
