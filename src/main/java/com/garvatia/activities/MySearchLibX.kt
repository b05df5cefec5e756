package com.garvatia.activities

import android.net.Uri

// Holds the host app's callback for what the search module opens: a search, a category or a banner.
object MySearchLibX {
    @JvmStatic
    var myapp: OnSearchClick? = null

    fun interface OnSearchClick {
        fun onClick(value: String?, type: String?, name: String?)
    }

    // The host's deep link for a click: the search results, else the category (a banner names its own)
    @JvmStatic
    fun deepLink(value: String?, type: String?): String =
        if (type == "search") "cookbook://app/recipesearch/" + Uri.encode(value)
        else "cookbook://app/recipecategory/" + Uri.encode(if (type == "category" || type == "") value else type)
}
