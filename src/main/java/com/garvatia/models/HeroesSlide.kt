/*
 * Four non-null strings per slide; the premium flag is kept as text.
 */
package com.garvatia.models

import java.io.Serializable

data class HeroesSlide(
    val category: String,
    val img: String,
    val name: String,
    val premiumflag: String
) : Serializable
