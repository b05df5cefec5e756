/*
 * Holds one lazily created Google Analytics tracker, configured from global_tracker, for the
 * application; getTracker is synchronized so concurrent first calls create only one.
 */
package com.garrivia.crockpotrecipes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
	private Tracker tracker;
	public AnalyticsApplication() { 
	}
	synchronized public Tracker getTracker() {
		if(tracker == null){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);		
			tracker = analytics.newTracker(R.xml.global_tracker);	
		}		  
		return tracker;
	}
}
