/*
 * Plain holder filled in one go by its constructor and read through getters. It has no setters,
 * but its fields are package-private, so other classes in model can still change them.
 */
package model;

/** One dish of a diet plan, with its nutrition as shown. */
public class DietItem {
    boolean premium;
    /**
     * Nutrition values are kept as strings and passed through untouched, so any arithmetic on them
     * would need parsing first.
     */
    String title, name, calories, carbs, fat, protein, imageUrl;

    public DietItem(boolean premium, String title, String name, String calories, String carbs, String fat, String protein, String imageUrl) {
        this.premium = premium;
        this.title = title;
        this.name = name;
        this.calories = calories;
        this.carbs = carbs;
        this.fat = fat;
        this.protein = protein;
        this.imageUrl = imageUrl;
    }

    public boolean isPremium() { return premium; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getCalories() { return calories; }
    public String getCarbs() { return carbs; }
    public String getFat() { return fat; }
    public String getProtein() { return protein; }
    public String getImageUrl() { return imageUrl; }
}
