/*
 * Groups six nutrient values for one food, each an amount with its unit. Only carbs and calories
 * have getters, which FoodAdapter reads for its labels, and nothing here checks for null.
 */
package app.meal;

import java.io.Serializable;

public class NutritionInfo implements Serializable {
    ProteinValue protein;
    CarbsValue carbs;
    FatValue fat;
    CaloriesValue calories;
    CholesterolValue cholesterol;
    SodiumValue sodium;

    public NutritionInfo(ProteinValue protein, CarbsValue carbs, FatValue fat, CaloriesValue calories, CholesterolValue cholesterol, SodiumValue sodium){
        this.protein = protein;
        this.carbs = carbs;
        this.fat = fat;
        this.calories = calories;
        this.cholesterol = cholesterol;
        this.sodium = sodium;
    }

    public CarbsValue getCarbs() {
        return carbs;
    }

    public CaloriesValue getCalories() {
        return calories;
    }
}
