/*
 * Routes a tap on a banner carousel item by position alone: positions 0, 1 and 2 each send a fixed
 * set of strings to MySearchLibX.myapp's onClick.
 */
package com.garvatia.activities

import com.garvatia.models.Banner

internal object SearchFoodXActivityShowCouroselTrackedAdapterClosure : (Banner, Int, Int) -> Unit {
    override fun invoke(item: Banner, type: Int, position: Int) {
        // The item and type arguments are ignored, and any other position does nothing.
        when (position) {
            0 -> {
                MySearchLibX.myapp?.onClick("", "carnival", "")
            }

            1 -> {
                MySearchLibX.myapp?.onClick("", "fridge", "")
            }

            2 -> {
                MySearchLibX.myapp?.onClick("com.rstream.ketorecipes", "freeVideoKeto", "")
            }
        }
    }
}
