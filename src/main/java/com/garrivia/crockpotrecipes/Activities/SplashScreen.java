/*
 * Shows a full-screen, portrait splash, then opens MainActivity after a one-second timer. The
 * layout text changes according to the package name and the stored "lang" preference, which
 * defaults to "en". When the timer finishes, it stores "termsaccepted" as true before starting
 * MainActivity. If the user leaves before then, onPause finishes the activity and onDestroy
 * cancels the timer, so MainActivity is not started.
 */
package com.garrivia.crockpotrecipes.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.crockpotrecipes.R;

public class SplashScreen extends Activity {

    boolean launched = false;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash);
        try {
            TextView fitberryText = (TextView) findViewById(R.id.textView3);

            TextView crockpot = (TextView) findViewById(R.id.textView);

            ImageView imageView = (ImageView) findViewById(R.id.imageView4);

            // Only this package id gets the replaced title and the extra text, and only when the
            // stored language is English; any other language keeps the layout's text.
            if (getPackageName().equals("com.garrivia.fitberry")) {
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                String restoredText = prefs.getString("lang", "en");
                if (restoredText.equals("en")) {
                    fitberryText.setVisibility(View.VISIBLE);
                    fitberryText.setText(this.getString(R.string.fitberry_splash_text));
                    crockpot.setText("Fitberry \nHealthy Recipes");
                }
            } else {
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                String restoredText = prefs.getString("lang", "en");
                if (restoredText.equals("en")) {
                    fitberryText.setVisibility(View.VISIBLE);
                }
            }
            imageView.setImageResource(R.drawable.opening_splash_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer counts 1000 ms with a 1000 ms interval and onTick is empty, so only onFinish
        // does any work.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            getPackageName(), MODE_PRIVATE).edit();
                    editor.putBoolean("termsaccepted", true);
                    // apply() writes the preference asynchronously, so startActivity does not wait
                    // for the disk write.
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Intent newIntent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(newIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
