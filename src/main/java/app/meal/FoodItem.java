/*
 * Represents one food entry with its id, name, subtitle, serving count, category, uniqueName key,
 * image URL and nutrition data. FoodAdapter reads the name, servings, image URL, uniqueName and
 * nutrition to build and link its cards.
 */
package app.meal;

import java.io.Serializable;

public class FoodItem implements Serializable {
    long id;
    String name;
    String subtitle;
    int servings;
    String category;
    String uniqueName;
    String imageUrl;

    /**
     * NutritionInfo must be Serializable too, like every nested value type, for a FoodItem to
     * serialize.
     */
    NutritionInfo nutrition;

    public FoodItem(long id, String name, String subtitle, int servings, String category, String uniqueName, String imageUrl, NutritionInfo nutrition) {
       this.id = id;
       this.name = name;
       this.subtitle = subtitle;
       this.servings = servings;
       this.category = category;
       this.uniqueName = uniqueName;
       this.imageUrl = imageUrl;
       this.nutrition = nutrition;
    }

    public NutritionInfo getNutrition() {
        return nutrition;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getServings() {
        return servings;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
