/*
 * Holds the four text fields of one recipe card: name, code, image URL and duration.
 * GridCategoryFragment fills them, and ImageCardViewPresenter and openRecipe read them.
 */
package com.rentavik.cookbooktv.Category;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization, for example into Intent
 * extras or Bundles; every field is a String.
 */
public class RecipeContentData implements Serializable {
    private String recipeName;
    private String recipeIdCode;
    private String recipeImageUrl;
    private String recipeDuration;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeIdCode() {
        return recipeIdCode;
    }

    public void setRecipeIdCode(String recipeIdCode) {
        this.recipeIdCode = recipeIdCode;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

    public String getRecipeDuration() {
        return recipeDuration;
    }

    public void setRecipeDuration(String recipeDuration) {
        this.recipeDuration = recipeDuration;
    }

    public RecipeContentData(String recipeName, String recipeIdCode, String recipeImageUrl, String recipeDuration) {
        this.recipeName = recipeName;
        this.recipeIdCode = recipeIdCode;
        this.recipeImageUrl = recipeImageUrl;
        this.recipeDuration = recipeDuration;
    }


    /**
     * Used with the setters in buildRecipeInfo; fields stay null until they are set.
     */
    public RecipeContentData() {

    }

    /**
     * Feeds the log lines in openRecipe and the retry dialog; the prefix text stays the same
     * whatever the field values.
     */
    @Override
    public String toString() {
        return "RecipeHomeData{" +
                "recipeName='" + recipeName + '\'' +
                ", recipeIdCode='" + recipeIdCode + '\'' +
                ", recipeImageUrl='" + recipeImageUrl + '\'' +
                ", recipeDuration='" + recipeDuration + '\'' +
                '}';
    }
}
