/*
 * Serializable holder for one home-screen recipe tile: category name, recipe name, category id,
 * image URL and recipe count, all as nullable Strings. CardPresenter reads the name, image URL and
 * count. The no-argument constructor leaves every field null until a setter fills it, while the
 * five-argument constructor sets all fields at once.
 */
package com.rentavik.cookbooktv;

import java.io.Serializable;

/**
 * Every field is a String, so instances serialize without further work.
 */
public class RecipeHomeData implements Serializable {

    private String categoryName;
    private String recipeName;
    private String recipeIdCategory;
    private String recipeImageUrl;
    /**
     * The count is kept as text; CardPresenter treats both null and "" as no count.
     */
    private String recipeCount;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeIdCategory() {
        return recipeIdCategory;
    }

    public void setRecipeIdCategory(String recipeIdCategory) {
        this.recipeIdCategory = recipeIdCategory;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

    public String getRecipeCount() {
        return recipeCount;
    }

    public void setRecipeCount(String recipeCount) {
        this.recipeCount = recipeCount;
    }

    public RecipeHomeData() {

    }


    public RecipeHomeData(String categoryName, String recipeName, String recipeIdCategory, String recipeImageUrl, String recipeCount) {
        this.categoryName = categoryName;
        this.recipeName = recipeName;
        this.recipeIdCategory = recipeIdCategory;
        this.recipeImageUrl = recipeImageUrl;
        this.recipeCount = recipeCount;
    }

    @Override
    public String toString() {
        // categoryName is printed without quotes, unlike the other fields, and null fields print
        // as null.
        return "RecipeHomeData{" +
                "categoryName=" + categoryName +
                ", recipeName='" + recipeName + '\'' +
                ", recipeIdCategory='" + recipeIdCategory + '\'' +
                ", recipeImageUrl='" + recipeImageUrl + '\'' +
                ", recipeCount='" + recipeCount + '\'' +
                '}';
    }
}
