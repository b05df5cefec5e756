package com.garvatia.models

import java.io.Serializable

data class FoodC(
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
