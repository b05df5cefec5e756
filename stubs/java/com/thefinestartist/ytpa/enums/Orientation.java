// Stand-in for YouTubePlayerActivity (com.thefinestartist:ytpa, not served here): the player's orientation modes.
package com.thefinestartist.ytpa.enums;

public enum Orientation { AUTO, AUTO_START_WITH_LANDSCAPE, ONLY_LANDSCAPE, ONLY_PORTRAIT }
