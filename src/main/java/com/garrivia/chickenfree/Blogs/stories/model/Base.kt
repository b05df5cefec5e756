/*
 * Pairs an integer version with a Home value as one immutable record.
 */
package com.garrivia.chickenfree.Blogs.stories.model

import androidx.annotation.Keep

import q7.c_2

import unnamed.Home

@Keep
data class Base(
    @field:c_2("version") val version: Int,
    @field:c_2("home") val home: Home
)
