// Stand-in for YouTubePlayerActivity (com.thefinestartist:ytpa, not served here). The YouTube player needs the YouTube
// app, which this host does not have: the screen shows the requested video's address and plays nothing.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("https://www.youtube.com/watch?v=" + getIntent().getStringExtra("video_id"));
        setContentView(text);
    }
}
