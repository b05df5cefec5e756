/*
 * Holds a calorie amount and its unit as two strings, which FoodAdapter reads back unchanged when
 * it labels a food.
 */
package app.meal;

import java.io.Serializable;

public class CaloriesValue implements Serializable {
    String amount;
    String unit;

    public CaloriesValue(String amount, String unit){
        this.amount = amount;
        this.unit = unit;
    }

    public String getAmount(){
        return amount;
    }

    public String getUnit(){
        return unit;
    }
}
