/*
 * Shows a list of member file entries, each row with its file name text and a thumbnail that Glide
 * loads from the entry's URL with corners rounded by 4 pixels. The list is held by reference and
 * read on each bind. One optional listener, set through setOnItemClickListener, receives taps on a
 * thumbnail together with the row position.
 */
package com.dalnetix.xyrmembers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.MemberFilesBean

class AttachmentAdapter(var mList: List<MemberFilesBean>, var context: Context) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
    /**
     * Null until setOnItemClickListener is called, and the safe call ignores taps made before
     * then.
     */
    private var itemClickListener: OnItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItemName: TextView = itemView.findViewById(R.id.ed_fileName)
        var imgFile: ImageView = itemView.findViewById(R.id.img_file)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_attachment_item, null)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mBean = mList[position]
        holder.ivItemName.setText(mBean.mem_files.toString())
        Glide.with(holder.itemView).load(mBean.mem_url.toString())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
            .into(holder.imgFile)
        // The handler is set again on every bind, so a recycled holder reports the position it was
        // last bound to rather than an earlier one.
        holder.imgFile.setOnClickListener {
            itemClickListener?.onItemClick(holder.imgFile, position)
        }
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
