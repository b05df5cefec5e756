// Stand-in for Lapism SearchView's SearchItem (com.lapism:search), which no registry here serves:
// one suggestion or history row, with the members the app calls.
package com.lapism.searchview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SearchItem {
    private Drawable icon1Drawable;
    private CharSequence title;
    private CharSequence subtitle;

    private int icon1Resource;

    public SearchItem(Context context) {
    }

    public SearchItem(CharSequence title) {
        this.title = title;
    }

    public SearchItem(int icon1Resource, CharSequence title) {
        this.icon1Resource = icon1Resource;
        this.title = title;
    }

    public int getIcon1Resource() { return icon1Resource; }

    public Drawable getIcon1Drawable() { return icon1Drawable; }
    public void setIcon1Drawable(Drawable icon1Drawable) { this.icon1Drawable = icon1Drawable; }
    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }
    public CharSequence getSubtitle() { return subtitle; }
    public void setSubtitle(CharSequence subtitle) { this.subtitle = subtitle; }
}
