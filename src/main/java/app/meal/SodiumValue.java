/*
 * Holds a sodium amount and unit as strings, with a getter for the unit only.
 */
package app.meal;

import java.io.Serializable;

public class SodiumValue implements Serializable {
    String amount;
    String unit;

    public SodiumValue(String amount, String unit){
        this.amount = amount;
        this.unit = unit;
    }

    public String getUnit(){
        return unit;
    }
}
