/*
 * Holds a video's id, title, two thumbnail sizes, channel name and tags, each set on its own; with
 * no getters, only code in the same package can read the fields.
 */
package com.garrivia.chickenfree.MainFragments.community;

import org.json.JSONArray;

// One video of a community page's learn list
public class VideoItem {
    String id, title, highThumbnail, channelName, lowThumbnail;
    JSONArray tags;

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setHighThumbnail(String highThumbnail) { this.highThumbnail = highThumbnail; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public void setLowThumbnail(String lowThumbnail) { this.lowThumbnail = lowThumbnail; }
    public void setTags(JSONArray tags) { this.tags = tags; }
}
