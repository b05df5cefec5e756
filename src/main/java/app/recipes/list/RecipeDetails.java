/*
 * Holds one recipe's details as plain fields and is Serializable so an instance can travel in a
 * Bundle; the steps list and its RecipeStep elements must serialize too for that to succeed.
 */
package app.recipes.list;

import java.io.Serializable;
import java.util.ArrayList;

public class RecipeDetails implements Serializable {

    boolean premium, available;
    String source, title, slug, imageUrl, fatGrams, author, summary;
    ArrayList<RecipeStep> steps;
    int servings;

    /**
     * Parameters come in a different order from the field declarations, with title first and
     * source last, so callers must follow this signature rather than the field list.
     */
    public RecipeDetails(String title,boolean isPremium, boolean isAvailable, String slug,
                         String imageUrl, String fatGrams, String author, ArrayList<RecipeStep> steps, int servings, String summary, String source){

        this.title = title;
        this.premium = isPremium;
        this.available = isAvailable;
        this.slug = slug;
        this.imageUrl = imageUrl;
        this.fatGrams = fatGrams;
        this.author = author;
        this.steps = steps;
        this.servings = servings;
        this.summary = summary;
        this.source = source;




    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's steps.
     */
    public ArrayList<RecipeStep> getSteps(){
        return steps;
    }

    public String getFatGrams(){
        return fatGrams;
    }

    public String getImageUrl(){
        return imageUrl;
    }

}
