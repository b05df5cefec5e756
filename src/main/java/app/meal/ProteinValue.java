/*
 * Holds a protein amount and its unit as two strings.
 */
package app.meal;

import java.io.Serializable;

public class ProteinValue implements Serializable {
    String amount;
    String unit;

    public ProteinValue(String amount, String unit){
        this.amount = amount;
        this.unit = unit;
    }
}
