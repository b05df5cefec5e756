/*
 * Reports whether the running app's package name matches one fixed identifier.
 */
package com.garvatia.utils

import android.content.Context

fun Context.isSaladRecipes(): Boolean {
    return this.packageName == "com.garrivia.salads"

}
