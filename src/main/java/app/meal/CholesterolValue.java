/*
 * Stores a cholesterol amount and unit as strings, though only the unit can be read back.
 */
package app.meal;

import java.io.Serializable;

public class CholesterolValue implements Serializable {
    String amount;
    String unit;

    public CholesterolValue(String amount, String unit){
        this.amount = amount;
        this.unit = unit;
    }

    public String getUnit(){
        return unit;
    }
}
