// Stand-in for the YouTube Android Player API (not served here): only the player styles the app passes on.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }
}
