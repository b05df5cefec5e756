/*
 * Fixed English strings, one per screen, held as public static finals that other code reads
 * directly. Being compile-time constants, they are inlined into callers, so a change here only
 * takes effect once those callers are rebuilt.
 */
package com.garrivia.crockpotrecipes.utils;

/** Names the main screen gives the fragments it shows (title and back-stack tag). */
public class Constants {
    public static final String defaultTitle = "Recipes";
    public static final String favouritesTitle = "Favourites";
    public static final String forksTitle = "My Forks";
    public static final String feedbackTitle = "Feedback";
    public static final String fragmentTitle = "fragment";
    public static final String gatedReviewTitle = "Review";
    public static final String imageUploadsTitle = "Image Uploads";
    public static final String languageTitle = "Language";
    public static final String privacyTitle = "Privacy Policy";
    public static final String settingsTitle = "Settings";
    public static final String shoppingListTitle = "Shopping List";
}
