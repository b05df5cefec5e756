/*
 * Shows the chat layout with an Up button and builds an AppController that has no tracker or
 * analytics instance.
 */
package com.garrivia.chickenfree.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.crockpotrecipes.app.AppController;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garrivia.crockpotrecipes.R.layout.activity_chat);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The instance is not kept, so only its constructor's effects matter.
        new AppController(ChatActivity.this, null, null);
    }

}
