/*
 * Plays the Movie passed in the hosting activity's intent under the extra "Movie", using Leanback
 * transport controls. The glue connects a MediaPlayerAdapter to this fragment through a glue host
 * and shows the title and description. playWhenPrepared is requested before the data source is
 * set, so playback starts once preparation ends. onPause pauses the glue.
 */
package com.rentavik.cookbooktv;

import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.MediaPlayerAdapter;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.PlaybackControlsRow;

public class PlaybackVideoFragment extends VideoSupportFragment {

    private PlaybackTransportControlGlue<MediaPlayerAdapter> mTransportControlGlue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is required; if it is absent, movie is null and the setTitle call below
        // throws.
        Movie movie = (Movie) getActivity().getIntent().getSerializableExtra("Movie");
        VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(PlaybackVideoFragment.this);
        MediaPlayerAdapter playerAdapter = new MediaPlayerAdapter(getActivity());
        // Repeat is off, so playback stops at the end of the video.
        playerAdapter.setRepeatAction(PlaybackControlsRow.RepeatAction.NONE);
        mTransportControlGlue = new PlaybackTransportControlGlue<>(getActivity(), playerAdapter);
        mTransportControlGlue.setHost(glueHost);
        mTransportControlGlue.setTitle(movie.getTitle());
        mTransportControlGlue.setSubtitle(movie.getDescription());
        // Requested before setDataSource so that playback starts as soon as the adapter reports it
        // is prepared.
        mTransportControlGlue.playWhenPrepared();
        playerAdapter.setDataSource(Uri.parse(movie.getVideoUrl()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null check in case onPause runs without onCreate having built the glue.
        if (mTransportControlGlue != null) {
            mTransportControlGlue.pause();
        }
    }
}
