/*
 * Holds four strings; as a data class, equality compares all four.
 */
package com.garvatia.utils

data class SearchModel(
    val item : String,
    val s : String,
    val s1 : String,
    val s2 : String
)
