/*
 * Bundles one day's meals with its calorie, carb, protein and fat totals and its date. All of
 * these are kept as ready-to-show strings, which DayAdapter puts on screen without parsing.
 */
package app.meal;

import java.io.Serializable;
import java.util.ArrayList;

public class Day implements Serializable {
    ArrayList<Meal> meals;
    String calories;
    String carbs;
    String protein;
    String fat;
    String date;

    /**
     * Keeps the given meal list by reference, so later changes to that list show up in this day.
     */
    public Day(ArrayList<Meal> meals, String calories, String carbs, String protein, String fat, String date){
        this.meals = meals;
        this.calories = calories;
        this.carbs = carbs;
        this.protein = protein;
        this.fat = fat;
        this.date = date;
    }

    public ArrayList<Meal> getMeals() {
        return meals;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbs() {
        return carbs;
    }

    public String getDate() {
        return date;
    }

    public String getFat() {
        return fat;
    }

    public String getProtein() {
        return protein;
    }
}
