/*
 * Pairs a meal name with the list of foods eaten in it, keeping the list by reference.
 */
package app.meal;

import java.io.Serializable;
import java.util.ArrayList;

public class Meal implements Serializable {
    String name;
    ArrayList<FoodItem> foods;

    public Meal(String name, ArrayList<FoodItem> food) {
        this.name = name;
        this.foods = food;
    }

    public ArrayList<FoodItem> getFoods() {
        return foods;
    }
}
