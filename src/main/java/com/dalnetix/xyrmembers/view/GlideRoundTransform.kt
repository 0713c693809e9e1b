/*
 * A Glide bitmap transformation: it center-crops the picture to the requested size, then paints it
 * through a clamped BitmapShader into a pooled ARGB_8888 bitmap as a rounded rectangle with a
 * fixed pixel radius. The four corner flags change the output, so they feed equals, hashCode and
 * the disk-cache key along with the radius. Two instances with the same values therefore count as
 * one transformation in Glide's caches.
 */
package com.dalnetix.xyrmembers.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the picture to the target size and rounds the chosen corners with the given radius in
 * pixels. All four corners are rounded until setNeedCorner says otherwise.
 */
class GlideRoundTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    private var leftTop = true
    private var rightTop = true
    private var leftBottom = true
    private var rightBottom = true

    fun setNeedCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.leftBottom = leftBottom
        this.rightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val width = source.width
        val height = source.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // The pooled bitmap comes back fully transparent, and marking it with alpha keeps the
        // cut-away corners see-through.
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = radius.toFloat()
        // Source and result share one size, so the shader maps each pixel onto itself and only the
        // corner curves differ from the crop.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), r, r, paint)
        // Corners that stay square are painted over with plain squares.
        if (!leftTop) canvas.drawRect(0f, 0f, r, r, paint)
        if (!rightTop) canvas.drawRect(width - r, 0f, width.toFloat(), r, paint)
        // With radius 20 on a 200 by 100 crop and leftBottom false, the square from (0, 80) to
        // (20, 100) is repainted from the picture.
        if (!leftBottom) canvas.drawRect(0f, height - r, r, height.toFloat(), paint)
        if (!rightBottom) canvas.drawRect(width - r, height - r, width.toFloat(), height.toFloat(), paint)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideRoundTransform && other.radius == radius && other.leftTop == leftTop &&
                other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom
    }

    override fun hashCode(): Int {
        return getKey().hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getKey().toByteArray())
    }

    private fun getKey(): String {
        // Radius 8 with only the top corners rounded gives GlideRoundTransform8truetruefalsefalse.
        return "GlideRoundTransform$radius$leftTop$rightTop$leftBottom$rightBottom"
    }
}
