/*
 * Holds one recipe as a Serializable bean: name, id code, image URL, duration, serving count, and
 * ingredient and direction lists. The seven-argument constructor fills every field at once. The
 * no-argument constructor leaves them all null for the setters to fill one by one.
 */
package com.rentavik.cookbooktv.RecipeDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryContentData implements Serializable {
    private String recipeName;
    private String recipeIdCode;
    private String recipeImageUrl;
    private String recipeDuration;
    private String recipeServes;
    /**
     * Both lists are kept by reference. The constructor and setters store the caller's ArrayList
     * and the getters return that same object, so a change made through either side shows in both.
     */
    private ArrayList<String> ingredients;
    private ArrayList<String> directions;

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

    public String getRecipeServes() {
        return recipeServes;
    }

    public void setRecipeServes(String recipeServes) {
        this.recipeServes = recipeServes;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }

    public ArrayList<String> getDirections() {
        return directions;
    }

    public void setDirections(ArrayList<String> directions) {
        this.directions = directions;
    }

    public CategoryContentData(String recipeName, String recipeIdCode, String recipeImageUrl, String recipeDuration, String recipeServes, ArrayList<String> ingredients, ArrayList<String> directions) {
        this.recipeName = recipeName;
        this.recipeIdCode = recipeIdCode;
        this.recipeImageUrl = recipeImageUrl;
        this.recipeDuration = recipeDuration;
        this.recipeServes = recipeServes;
        this.ingredients = ingredients;
        this.directions = directions;
    }
    /**
     * Every field stays null here until a setter assigns it, so readers must allow for null values
     * on an object built this way.
     */
    public CategoryContentData(){

    }

    @Override
    public String toString() {
        // The printed label is "RecipeHomeData", and only the five string fields are included; the
        // ingredient and direction lists are not part of the output.
        return "RecipeHomeData{" +
                "recipeName='" + recipeName + '\'' +
                ", recipeIdCode='" + recipeIdCode + '\'' +
                ", recipeImageUrl='" + recipeImageUrl + '\'' +
                ", recipeDuration='" + recipeDuration + '\'' +
                ", recipeServes='" + recipeServes + '\'' +
                '}';
    }
}
