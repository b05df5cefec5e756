/*
 * Serializable collection record with a name, deep link, image URL, follower and recipe counts,
 * and display flags. It also holds a built-in set of drawable resources that serve as a random
 * picture. Apart from getImgResource, the members only store and return values. Counts start at
 * zero, added_time starts as the string "0", and imgUrl starts as an empty string.
 */
package com.garrivia.chickenfree.ModelClasses;

import com.garrivia.crockpotrecipes.R;

import java.io.Serializable;
import java.util.Random;

public class Collection implements Serializable {

    private  String imgUrl = "";
    /**
     * Kept as text rather than a number, with "0" until setAdded_time supplies a value.
     */
    private  String added_time = "0";
    private  String deeplink;
    private  String name;
    private  String displayType = "all";
    private  boolean displayTextFalse = false;
    private  int followingCount = 0;
    private  int recipeCount = 0;
    /**
     * Drawable resource ids from the app's generated R class; the first and last entries name the
     * same image.
     */
    private int[] imgResource = {
            R.drawable.planner_bbq_party,
            R.drawable.planner_bday_shadow,
            R.drawable.planner_morning,
            R.drawable.planner_dinner,
            R.drawable.planner_lunch,
            R.drawable.planner_bbq_party,
    };
    static final long serialVersionUID = 727566175075960653L;

    public Collection() { }


    public String getAdded_time() {
        return added_time;
    }

    public String getDeeplink() {
        return deeplink;
    }
    public String getDisplayType() {
        return displayType;
    }
    public int getFollowingCount() {
        return followingCount;
    }
    public int getImgResource() {
        // Each call creates a new Random and draws nextInt(length - 1). With six entries that is
        // nextInt(5), an index from 0 to 4, so repeated calls on the same object can return
        // different images.
        return imgResource[new Random().nextInt(imgResource.length-1)];
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getName() {
        return name;
    }
    public int getRecipeCount() {
        return recipeCount;
    }
    public boolean isDisplayTextFalse() {
        return displayTextFalse;
    }

    public void setAdded_time(String added_time) {
        this.added_time = added_time;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDisplayTextFalse(boolean displayTextFalse) {
        this.displayTextFalse = displayTextFalse;
    }
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRecipeCount(int recipeCount) {
        this.recipeCount = recipeCount;
    }

}
