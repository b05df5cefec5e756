/*
 * getItemOffsets reserves a strip below each item, and onDrawOver then paints the dots into that
 * space over the finished list. All sizes are converted from dp to pixels once, at construction.
 */
package com.garvatia.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvatia.utils.getDensityPixel

// Draws one dot per page under a horizontal list, the current page's dot highlighted.
class CirclePagerIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val height = getDensityPixel(16, context)
    private val radius = getDensityPixel(3, context).toFloat()
    private val gap = getDensityPixel(10, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count == 0) return
        // The cast assumes a LinearLayoutManager. The first partly visible position counts as the
        // active page, so a page stays active until it has scrolled fully out.
        val active = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Centres the row of dots: with 3 items and a 10dp gap the dots span 20dp, so the first x
        // is (width - 20dp) / 2.
        var x = (parent.width - gap * (count - 1)) / 2f
        val y = parent.height - height / 2f
        for (i in 0 until count) {
            paint.color = if (i == active) Color.DKGRAY else Color.LTGRAY
            c.drawCircle(x, y, radius, paint)
            x += gap
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This applies to every child, so each item gets this bottom margin, and the list grows
        // tall enough to hold the dots.
        outRect.bottom = height
    }
}
