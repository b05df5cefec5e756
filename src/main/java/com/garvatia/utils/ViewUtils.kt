/*
 * View animation and layout helpers: two click-feedback animations, dp-to-pixel conversion, a font
 * size chosen by text length, and builders for wrap-content layout params with margins. None of
 * the functions keep state, so they can be called in any order.
 */
package com.garvatia.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Haptic tick plus a short horizontal shake: translationX goes from 5 to 0, and with repeatCount 2
 * in REVERSE it plays three 500 ms passes (5→0, 0→5, 5→0). Any exception is swallowed.
 */
fun animateViewClick(view: View) {
    try {
        view.performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        val slider = ObjectAnimator.ofFloat(view, "translationX", 5f, 0f)
        slider.duration = 500
        slider.interpolator = BounceInterpolator()
        slider.repeatCount = 2
        slider.repeatMode = ValueAnimator.REVERSE
        slider.start()
    } catch (e: Exception) {
    }
}

/**
 * Scales the view between its current size and 1.2 with INFINITE repeats in REVERSE mode. The
 * animator is not returned, so callers cannot stop it through this function.
 */
fun animateViewClick2(view: View) {

    val viewToPullUp = ObjectAnimator
        .ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        )

    viewToPullUp.duration = 300
    viewToPullUp.repeatCount = ObjectAnimator.INFINITE
    viewToPullUp.repeatMode = ObjectAnimator.REVERSE
    viewToPullUp.interpolator = FastOutSlowInInterpolator()
    viewToPullUp.start()

}

fun View.changeBgColor(id: Int, context: Context) {
    this.setBackgroundColor(ContextCompat.getColor(context, id))
}

fun getDensityPixel(dp: Int, context: Context): Int {
    val scale = context.resources.displayMetrics.density

    // The result is truncated: at density 2.75, 10 dp gives 27.5, which is returned as 27.
    return (dp * scale).toInt()
}

/**
 * JvmName prevents a JVM signature clash, since this extension and the top-level function would
 * both compile to getDensityPixel(int, Context).
 */
@JvmName("getDensityPixelOf")
fun Int.getDensityPixel(context: Context): Int = getDensityPixel(this, context)

fun getFontSize(textString: String): Float {
    val sizeString = textString.length
    // Ranges are checked top to bottom, so length 20 matches 14..20 first and gets 16. Lengths
    // 21–23 get 17, and 24 or more get 14.
    return when (sizeString) {
        in 0..4 -> 20F
        in 5..13 -> 18F
        in 14..20 -> 16F
        in 20..23 -> 17F
        in 24..Int.MAX_VALUE -> 14F
        else -> {
            17F
        }
    }
}

/**
 * Margins are raw pixels; convert dp values with getDensityPixel first.
 */
fun getParams(left: Int, top: Int, right: Int, bottom: Int): RelativeLayout.LayoutParams {
    val params = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    params.setMargins(left, top, right, bottom)
    return params
}
fun getParamsLin(left: Int, top: Int, right: Int, bottom: Int): LinearLayout.LayoutParams {
    val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    params.setMargins(left, top, right, bottom)
    return params
}
