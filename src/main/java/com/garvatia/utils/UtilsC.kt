/*
 * Context and view extension helpers for opening URLs, setting drawables and backgrounds, checking
 * whether a service is running, and showing a full-screen alert popup. Each function stands alone
 * and keeps no state. The popup helper inflates its layout, fills in the title and message, and
 * finishes the hosting activity when the cancel area is tapped.
 */
package com.garvatia.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garvatia.R

@SuppressLint("NewApi")
fun changeBg(view: View, id: Int, context: Context) {
    view.background = ContextCompat.getDrawable(context, id)
}

/**
 * Linear scan of the services reported by ActivityManager, matched by fully qualified class name;
 * returns false when none match.
 */
fun Context.isMyServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}
fun Context.openAsUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

fun String.openAsWebsiteUrl(ctx: Context) {
    var url = this
    val utils = AppUtils(ctx)
    if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
    // If no activity can handle the intent, the exception is printed and a toast is shown instead.
    try {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        e.printStackTrace()
        utils.showToasty("Url not found")
    }
}
fun ImageView.setLocalDrawable( context: Context,resId: Int) {
    val icon = ResourcesCompat.getDrawable(context.resources, resId, null)
    this.setImageDrawable(icon)

}
fun Context.showAlertPopup(viewRoot: View, subtitle: String, title: String = "Alert") {
    val layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    //noinspection Deprecation
    val popupAlertView = layoutInflater.inflate(R.layout.alert_popup, null)

    // MATCH_PARENT in both directions makes the popup cover the whole window that viewRoot belongs
    // to.
    val popupAlert = PopupWindow(
        popupAlertView,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT
    )

    val tvTittle = popupAlertView.findViewById<TextView>(R.id.tvAlertTItle)
    val tvSubTittle = popupAlertView.findViewById<TextView>(R.id.tvALertMessage)
    val clickButton = popupAlertView.findViewById<LinearLayout>(R.id.clickCancel)

    clickButton.setOnClickListener {
        popupAlert.dismiss()
        // The cast fails when this context is not an AppCompatActivity; the exception is
        // swallowed, so in that case only the popup closes.
        try {
            (this as AppCompatActivity).finish()
        } catch (ex: Exception) {
        }
    }

    tvTittle.text = title
    tvSubTittle.text = subtitle

    // With both flags set, back presses and outside touches dismiss only the popup, without
    // reaching the finish() call above.
    popupAlert.isFocusable = true
    popupAlert.isOutsideTouchable = true
    popupAlert.showAtLocation(
        viewRoot,
        Gravity.CENTER,
        0,
        0
    )
}
