/*
 * Gathers helpers that turn raw values into display text and push results into views, all tied to
 * the mContext given at construction; showImage alone takes its own context. The formatting
 * helpers are pure string work. checkDigit supplies the two-digit padding that both picker dialogs
 * use when they write their choice into an EditText. The image helpers hand a URL to Glide with a
 * placeholder and set the view themselves from listener callbacks. No state is kept between calls
 * beyond the context.
 */
package com.garvatia.utils

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garvatia.R
import com.google.gson.JsonObject
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar

class AppUtils(var mContext: Context) {

    //Check SIM Country Currency
    fun getCurrencyType(): String {
        // Decides by the SIM's ISO country code, not the device locale: "in" gives "inr", and
        // anything else, including an empty code when no SIM is present, gives "usd".
        val manager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val mCurrency = manager.simCountryIso
        return if (mCurrency == "in") "inr" else "usd"
    }

    fun getArrayString(key: String, jsonObject: JsonObject): String {
        return ""
    }

    fun getLoginRole() {
        AppPref(mContext).getData("LOGIN_TYPE")
    }

    /**
     * Pads single digits with a leading zero for clock and calendar text: 7 becomes "07", while 12
     * stays "12".
     */
    fun checkDigit(number: Int): String? = if (number <= 9) "0$number" else number.toString()

    fun addCurrencyPrefix(amount: String): String {
        return "\u20B9" + amount
    }

    fun showToasty(msg: String) {

        val icon = ContextCompat.getDrawable(mContext, R.drawable.ic_clear_white_24dp)
        val color = ContextCompat.getColor(mContext, R.color.colorAccent)

        val textColor = ContextCompat.getColor(mContext, R.color.font_color_white)
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showErrorToasty(msg: String) {

        val icon = ContextCompat.getDrawable(mContext, R.drawable.ic_check_white_24dp)
        val color = ContextCompat.getColor(mContext, R.color.colorAccent)
        val textColor = ContextCompat.getColor(mContext, R.color.font_color_white)
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    //get html text format
    fun getHtmlText(dataString: String): String {
        // Wraps the given fragment in a minimal page whose body style justifies text; the fragment
        // is inserted unescaped.
        return "<html>\n <head></head>\n <body style=\"text-align:justify;\">\n $dataString  </body>\n</html>"
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and rewrites it as day, short month name and year;
     * month names follow the default locale, and any parse failure returns an empty string.
     */
    fun getFormattedDate(stringDate: String): String {
        //Inbound Date
        val strInputDateFormat = "yyyy-MM-dd HH:mm:ss"
        val strOutputDateFormat = "dd MMM yyyy"
        return try {
            val objSDF = SimpleDateFormat(strInputDateFormat)
            val objFormattedSDF = SimpleDateFormat(strOutputDateFormat)
            objFormattedSDF.format(objSDF.parse(stringDate))

        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Collapses runs of two or more commas into one, then trims commas at both ends: ",a,,,b,"
     * becomes ",a,b," and then "a,b".
     */
    fun stripStringCommas(data: String): String {
        var tempData = data
        tempData = tempData.replace(Regex(",{2,}"), ",")
        tempData = tempData.trimStart(',')
        tempData = tempData.trimEnd(',')
        return tempData

    }

    //show glide image
    fun showImage(url: String, imageView: ImageView, context: Context) {
        // The placeholder lookup uses !!, so a missing tile_default drawable throws before any
        // load starts.
        val drawable = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.tile_default,
            null
        )!!
        // An empty URL leaves the view as it is, with no load and no placeholder applied.
        if (url.isNotEmpty()) {
            Glide.with(context)
                .load(url)
                .apply(RequestOptions().placeholder(drawable))
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setImageDrawable(resource)

                        // Returning true tells Glide the listener has handled the result, so the
                        // drawable is set here rather than by Glide's target.
                        return true
                    }


                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_check_white_24dp,
                                null
                            )
                        )
                        // Returning false lets Glide continue its own failure handling on the
                        // target after this fallback drawable is set.
                        return false
                    }
                }).centerCrop().into(imageView)
        }

    }

    //show glide image
    fun showProfileImage(url: String, imageView: CircleImageView) {
        // Same flow as showImage, but it uses mContext and profile-specific placeholder and
        // failure drawables.
        val drawable = ResourcesCompat.getDrawable(
            mContext.resources,
            R.drawable.basic_icon_01,
            null
        )!!
        if (url.isNotEmpty()) {
            Glide.with(mContext)
                .load(url)
                .apply(RequestOptions().placeholder(drawable))
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setImageDrawable(resource)
                        Log.d("knfjkldf", "success2")
                        return true
                    }


                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                mContext.resources,
                                R.drawable.ic_launcher_background,
                                null
                            )
                        )
                        return false
                    }
                }).centerCrop().into(imageView)
        }

    }

    fun toast(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Opens a date picker preset to today and writes the pick as "dd - MM - yyyy"; mContext must
     * be able to host a dialog.
     */
    @SuppressLint("SetTextI18n")
    fun showDatePickerEinput(et: EditText) {
        val cal = Calendar.getInstance()
        mContext?.let {
            // monthOfYear is zero-based, hence the +1: a March pick arrives as 2 and is written
            // "03".
            val date =
                DatePickerDialog(
                    it,
                    { _, year, monthOfYear, dayOfMonth ->
                        et.setText("" + checkDigit(dayOfMonth) + " - " + checkDigit(monthOfYear + 1) + " - " + year)
                        // Clears any validation error shown on the field once a date is picked.
                        et.error = null
                    },
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )

            date.show()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun showTimePickerEinput(etTime: EditText) {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)

        // Converts the picker's 24-hour result to 12-hour text: hour 0 becomes 12 AM, 9 becomes 09
        // AM, 12 is 12 PM, and 15 becomes 03 PM.
        val mTimePicker = TimePickerDialog(mContext, { _, selectedHour, selectedMinute ->
            var hour12 = selectedHour
            val amPm: String = if (selectedHour == 0) {
                hour12 = 12
                "AM"
            } else if (selectedHour < 12) "AM" else "PM"

            // Only hours 13 to 23 are reduced, so 12 stays as noon.
            if (hour12 > 12) hour12 -= 12
            etTime.setText(
                ("" + checkDigit(hour12) + ":" + checkDigit(selectedMinute)).toString() + " " + amPm
            )

        }, hour, minute, false)
        mTimePicker.setTitle("Select Time")
        mTimePicker.show()

    }
}
