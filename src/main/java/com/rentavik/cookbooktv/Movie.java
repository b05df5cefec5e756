/*
 * Immutable title, description and video URL, set once by the constructor. It is Serializable so
 * it can travel in an Intent extra or Bundle, which works because every field is a String.
 */
package com.rentavik.cookbooktv;

import java.io.Serializable;

public class Movie implements Serializable {
    private String title;
    private String description;
    private String videoUrl;

    public Movie(String title, String description, String videoUrl) {
        this.title = title;
        this.description = description;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
