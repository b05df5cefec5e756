/*
 * Holds a fat amount and its unit as plain strings.
 */
package app.meal;

import java.io.Serializable;

public class FatValue implements Serializable {
    String amount;
    String unit;

    public FatValue(String amount, String unit){
        this.amount = amount;
        this.unit = unit;
    }
}
