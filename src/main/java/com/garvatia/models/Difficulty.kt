/*
 * Pairs an Int id with a name; data-class equality compares both fields.
 */
package com.garvatia.models

data class Difficulty(
    val id: Int, val name: String
)
