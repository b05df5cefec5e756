/*
 * Row of the Room table food_c_table, keyed by a caller-supplied Int id; the other columns are
 * nullable Strings defaulting to empty, four of them mutable.
 */
package com.garvatia.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "food_c_table")
data class FoodC(
    @PrimaryKey
    val id: Int,
    var category: String? = "",
    val displayflag: String? = "",
    var images: String? = "",
    val name: String? = "",
    val premiumflag: String? = "",
    val recipeCount: String? = "",
    val type: String? = "",
    var categoryName: String? = "",
    var searchTag: String? = ""
): Serializable
