package com.garrivia.crockpotrecipes.Activities;

import android.os.Bundle;
import android.support.v4.b.q;
import android.util.Base64;

import com.garrivia.crockpotrecipes.OtherFragments.ChatFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

public class ChatActivity extends android.support.v7.app.a_2 {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_chat);
	b()
	    .a(true);
	
	AppController myHelper = new AppController(getApplicationContext(),
	    null);
	q fragment = new ChatFragment();
	Bundle b = new Bundle();
	String receiver = new String(
	    Base64.decode(
		"aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9jb29rYm9va3Byby9jaGF0LnBocD9zZW5kZXI9",
		Base64.DEFAULT));
	b.putString("url", receiver + AppController.senderId + myHelper
	    .getUrlParams());
	b.putString("title",
	    getString(R.string.helpCenterChatTitle));
	
	fragment.setArguments(b);
	setTitle(getString(R.string.feedback));
	getSupportFragmentManager().a()
	    .a(R.id.frame_container, fragment,
		getString(R.string.feedback))
	    .b();
	
    }
    
}
