/*
 * Shows a help-center chat page inside a WebFragment. onCreate builds the page address from a
 * Base64-decoded base, the static AppController.senderId and the helper's URL parameters, then
 * passes it with a title through the fragment's arguments and adds the fragment to the frame
 * container.
 */
package com.garrivia.crockpotrecipes.Activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.util.Base64;

import com.garrivia.crockpotrecipes.OtherFragments.WebFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

public class ChatActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_chat);
	// There is no null check on the action bar, so the activity's theme must supply one.
	getSupportActionBar()
	    .setDisplayHomeAsUpEnabled(true);
	
	AppController myHelper = new AppController(getApplicationContext(),
	    null);
	Fragment fragment = new WebFragment();
	Bundle b = new Bundle();
	String chatUrl = new String(
	    Base64.decode(
		"aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9jb29rYm9va3Byby9jaGF0LnBocD9zZW5kZXI9",
		Base64.DEFAULT));
	// Order matters: the sender id is appended straight after the decoded base, followed by the
	// helper's URL parameters.
	b.putString("url", chatUrl + AppController.senderId + myHelper
	    .getUrlParams());
	b.putString("title",
	    getString(R.string.helpCenterChatTitle));
	
	fragment.setArguments(b);
	setTitle(getString(R.string.feedback));
	getSupportFragmentManager().beginTransaction()
	    .add(R.id.frame_container, fragment,
		getString(R.string.feedback))
	    .commit();
	
    }
    
}
