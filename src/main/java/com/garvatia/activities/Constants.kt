/*
 * Holds two package-name strings as compile-time constants, read through Constants without needing
 * an instance.
 */
package com.garvatia.activities

class Constants {
    companion object {
        const val PACKAGE_COOKBOOK_RECIPES = "com.garrivia.cookbook"
        const val PACKAGE_SALAD_RECIPES = "com.garrivia.salads"
    }
}
