/*
 * Precompiles one regex per deep-link route. Each regex matches the fixed host, a slash, the route
 * name and a trailing slash anywhere in a URL. Because the patterns are unanchored, they suit
 * find() or split(), and split puts the text after the match in the second element.
 */
package com.garrivia.crockpotrecipes.utils;

import java.util.regex.Pattern;

/** App deep links: split(url)[1] is the part after thecookbk.com/<route>/. */
public class DeepLinkPatterns {
    public static final Pattern recipeUrl = route("recipe");
    public static final Pattern recipeCategoryUrl = route("recipecategory");
    /**
     * The trailing slash in each pattern keeps recipecategory/ from matching inside
     * recipecategory2/, so these two never match the same URL. The same holds for openurl,
     * openurl2 and openurlexternally.
     */
    public static final Pattern recipeCategory2Url = route("recipecategory2");
    public static final Pattern makeOfflineUrl = route("makeoffline");
    public static final Pattern deleteOfflineUrl = route("deleteoffline");
    public static final Pattern youtubePlayerUrl = route("youtubeplayer");
    /**
     * The optional group lets both recipesearch/ and recipesearchnative/ match, and splitting on
     * either yields the same query part.
     */
    public static final Pattern recipeSearchUrl = route("recipesearch(native)?");
    public static final Pattern catListUrl = route("catlist");
    public static final Pattern referralUrl = route("referralurl");
    public static final Pattern shareUrl = route("share");
    public static final Pattern openUrlUrl = route("openurl");
    public static final Pattern openUrl2Url = route("openurl2");
    public static final Pattern openUrlExternallyUrl = route("openurlexternally");
    public static final Pattern uploadRecipeImageUrl = route("uploadrecipeimage");
    public static final Pattern speakUrl = route("speak");
    public static final Pattern imageUploadsUrl = route("imageuploads");

    private static Pattern route(String route) {
        // The dot is escaped so it only matches a literal dot, while route is spliced in
        // unescaped, which is how the search route's group takes effect.
        return Pattern.compile("thecookbk\\.com/" + route + "/");
    }
}
