/*
 * Holds a carbohydrate amount and its unit as strings, which FoodAdapter joins with a space for a
 * food's carbs label.
 */
package app.meal;

import java.io.Serializable;

public class CarbsValue implements Serializable {
    String amount;
    String unit;

    public CarbsValue(String amount, String unit){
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
