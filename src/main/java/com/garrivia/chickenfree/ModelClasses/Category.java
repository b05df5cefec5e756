/*
 * Serializable category record that also turns a JSON recipe list into Recipe objects. Most
 * members only store and return values. setRecipelist keeps the raw JSON text and rebuilds
 * recipeArrayList from it. Each Recipe it builds gets its derived rating and thumbnail URL through
 * Recipe's own setters.
 */
package com.garrivia.chickenfree.ModelClasses;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class Category implements Serializable {

    /**
     * Starts empty rather than null, so callers can read it before setImgUrl is called.
     */
    private  String imgUrl ="";
    private  String dbname;
    private  String name;
    private  String recipelist;
    private  String recipelist_extended;
    /**
     * Placeholder count shown until setCount supplies a real one.
     */
    private  String count = "-";
    private  boolean following = false;
    private  String topChips ="";
    private  String displayType = "all";
    private  boolean displayTextFalse = false;
    private  ArrayList<Recipe> recipeArrayList;
    static final long serialVersionUID = 727566175075960653L;
    private  ArrayList<Recipe> recipeExtendedArrayList;

    private String title;

    public Category() { }


    public String getCount() {
        return count;
    }

    public String getDbname() {
        return dbname;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null until setRecipelist has been called at least once.
     */
    public ArrayList<Recipe> getRecipeArraylist() {
        return recipeArrayList;
    }

    public String getRecipelist() {
        return recipelist;
    }

    public String getRecipelist_extended() {
        return recipelist_extended;
    }

    public String getTopChips() {
        return topChips;
    }

    public boolean isDisplayTextFalse() {
        return displayTextFalse;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public void setDisplayTextFalse(boolean displayTextFalse) {
        this.displayTextFalse = displayTextFalse;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecipelist(String recipelist) {
        this.recipelist = recipelist;
        // The list is replaced before parsing. A failure part way through leaves only the recipes
        // built before the bad entry, and text that is not a JSON array leaves the list empty.
        recipeArrayList = new ArrayList<>();
        try {
            JSONArray ingredientsArray = new JSONArray(recipelist);
            for(int i= 0;i<ingredientsArray.length();i++)
            {
                Recipe mRecipe = new Recipe();
                // Every entry must be an object with recipeCode, recipeName and recipeImg. A
                // missing key throws and ends the loop at that entry. Setting the short code also
                // seeds that recipe's rating, and setting the image derives its thumbnail URL.
                mRecipe.setShortCode(ingredientsArray.getJSONObject(i).getString("recipeCode"));
                mRecipe.setRecipeName(ingredientsArray.getJSONObject(i).getString("recipeName"));
                mRecipe.setImgUrl(ingredientsArray.getJSONObject(i).getString("recipeImg"));
                recipeArrayList.add(mRecipe);
            }
        }catch (Exception e)
        {
            // Errors are only printed, not thrown; the raw string stays stored even when it could
            // not be parsed.
            e.printStackTrace();
        }
    }

    public void setRecipelist_extended(String recipelist_extended) {
        this.recipelist_extended = recipelist_extended;
    }
    public void setTopChips(String topChips) {
        this.topChips = topChips;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

}
