/*
 * Hosts the cooking-mode screen and turns D-pad presses into step changes. It inflates the layout
 * that holds the step fragment, keeps a reference to that fragment, and forwards left and right
 * key presses to its previous and next actions.
 */
package com.rentavik.cookbooktv.CookingMode;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.R;

public class CookModeActivity extends FragmentActivity{
    CookModeFragment my_finalfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookmode);
        // The fragment must be declared in activity_cookmode under final_fragment; onKeyDown
        // dereferences this field without a null check.
        my_finalfragment = (CookModeFragment) getFragmentManager().findFragmentById(R.id.final_fragment);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad left/right flips between the recipe steps
        if ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
            // Only D-pad sources are handled, so right moves forward and left moves back.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                my_finalfragment.next_button_action();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                my_finalfragment.previous_button_action();
            }
        }
        // The super result is still returned, so the default key handling runs after the flip.
        return super.onKeyDown(keyCode, event);
    }


}
