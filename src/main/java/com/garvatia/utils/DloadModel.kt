/*
 * Plain mutable holder pairing a context with a file's description and name.
 */
package com.garvatia.utils

import android.content.Context

data class DloadModel(var context: Context, var fileDescription: String, var fileName: String)
