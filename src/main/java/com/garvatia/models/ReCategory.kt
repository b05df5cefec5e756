/*
 * Pairs a name and an app name with an integer image id; Serializable.
 */
package com.garvatia.models

import java.io.Serializable

data class ReCategory(
    val name: String,
    val imageId: Int,
    val appname: String
): Serializable
