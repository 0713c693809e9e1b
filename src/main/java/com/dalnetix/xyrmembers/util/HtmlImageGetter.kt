/*
 * Supplies images for Html-rendered text in one TextView: each image source first gets a
 * placeholder drawable, then is downloaded on a background AsyncTask. The returned
 * LevelListDrawable starts at level 0, showing the default product picture. When the download
 * decodes, LoadImageTask adds the bitmap as level 1, resizes the bounds to fit the TextView,
 * switches to level 1 and re-sets the text so the layout picks up the new size. Every started task
 * is kept in a list so cancleLoadImageTask can stop the unfinished downloads.
 */
package com.dalnetix.xyrmembers.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask
import android.text.Html
import android.view.WindowManager
import android.widget.TextView
import com.dalnetix.xyrmembers.R
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class HtmlImageGetter : Html.ImageGetter {

    private var mContext: Context? = null
    private val mTextView: TextView
    /**
     * Every task started by getDrawable; finished ones stay, and unfinished ones leave when
     * cancleLoadImageTask cancels them.
     */
    private var mLoadImageTasks: MutableList<LoadImageTask> = mutableListOf()
    /**
     * Only the most recently started task; getDrawable uses it to start and record each one.
     */
    private var mLoadImageTask: LoadImageTask? = null

    constructor(context: Context, textView: TextView) {
        this.mContext = context
        this.mTextView = textView
    }


    override fun getDrawable(source: String): Drawable {
        val drawable = LevelListDrawable()
        val empty = mContext!!.resources.getDrawable(R.mipmap.product_def_small)
        drawable.addLevel(0, 0, empty)
        // Bounds start at the placeholder's own size, so the text reserves that space until the
        // real image arrives.
        drawable.setBounds(0, 0, empty.intrinsicWidth, empty.intrinsicHeight)
        mLoadImageTask = LoadImageTask()
        // Passes the very drawable returned below, so the task later fills the same object the
        // text already holds.
        mLoadImageTask!!.execute(source, drawable)
        mLoadImageTasks.add(mLoadImageTask!!)
        return drawable
    }

    fun cancleLoadImageTask() {
        // walk backwards so removing an entry doesn't shift the ones still to visit
        for (i in mLoadImageTasks.size - 1 downTo 0) {
            Timber.i(this.javaClass.name + "cancleLoadImageTask===" + (mLoadImageTasks[i] == null) + mLoadImageTasks.size);
            // Finished tasks are left in the list; cancel(true) may interrupt a running download,
            // after which AsyncTask runs onCancelled instead of onPostExecute.
            if (mLoadImageTasks[i] != null && mLoadImageTasks[i].status !== AsyncTask.Status.FINISHED) {
                mLoadImageTasks[i].cancel(true)
                mLoadImageTasks.remove(mLoadImageTasks[i])
            }
        }
    }


    /**
     * Width in pixels of the default display, read through the WindowManager.
     */
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        return defaultDisplay.width
    }

    inner class LoadImageTask : AsyncTask<Any, Void, Bitmap>() {
        private var mDrawable: LevelListDrawable? = null

        override fun doInBackground(vararg params: Any): Bitmap? {
            val source = params[0] as String
            // Kept on the task so onPostExecute can add the bitmap to the drawable the text holds.
            mDrawable = params[1] as LevelListDrawable
            try {
                // use {} closes the stream on every path: decoded, cancelled or failed.
                URL(source).openStream().use { `is` ->
                    Timber.i(this.javaClass.name + "doInBackground======" + isCancelled);
                    // Checked once, after the stream opens and before decoding; a cancel during
                    // decoding still lets the decode finish, but AsyncTask then skips
                    // onPostExecute.
                    if (isCancelled) {
                        return null
                    }
                    return BitmapFactory.decodeStream(`is`)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Each error path ends here with null, so onPostExecute adds nothing and the
            // placeholder stays.
            return null
        }

        override fun onCancelled() {
            super.onCancelled()
            Timber.i(this.javaClass.name + "onCancelled======");
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            Timber.i(this.javaClass.name + "onPostExecute======");
            if (bitmap != null) {
                val d = BitmapDrawable(bitmap)
                // Level 1 covers only level 1, so setLevel(1) below switches the drawable from
                // placeholder to bitmap.
                mDrawable!!.addLevel(1, 1, d)
                val levelListDrawable = getDrawableAdapter(
                    mContext!!,
                    mDrawable!!,
                    bitmap!!.width,
                    bitmap!!.height
                )
                mDrawable = levelListDrawable
                mDrawable!!.setLevel(1)
                mTextView.invalidate()
                // re-set the text so the TextView lays out the loaded image
                val t = mTextView.text
                mTextView.text = t

            }
        }

        fun getDrawableAdapter(
            context: Context,
            drawable: LevelListDrawable,
            oldWidth: Int,
            oldHeight: Int
        ): LevelListDrawable {
            L.e("===${oldWidth},${oldHeight}")
            // Example: a TextView measured at 1000px with Common.dip2px(20f) giving 60 yields
            // maxWidth 940, and an 800x400 bitmap then gets 940x470, keeping its aspect ratio in
            // integer arithmetic.
            val maxWidth = mTextView.measuredWidth!! - Common.dip2px(mContext!!, 20f)
            val minHeight = maxWidth * oldHeight / oldWidth
            L.e("===${maxWidth},${minHeight}")
            // Bitmaps under 200px wide are shown at twice their size instead, so 150x100 becomes
            // 300x200 regardless of maxWidth.
            if (oldWidth < 200) {
                drawable.setBounds(0, 0, oldWidth * 2, oldHeight * 2)
            } else {
                drawable.setBounds(0, 0, maxWidth, minHeight)
            }
            return drawable
        }
    }
}
