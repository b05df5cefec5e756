/*
 * Pairs a title with an integer image id; Serializable for Java object serialization.
 */
package com.garvatia.models

import java.io.Serializable

data class Banner(
    val title: String,
    val imageId: Int
): Serializable
