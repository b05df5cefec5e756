package com.garrivia.chickenfree.NewWidget;

// One article of the article widget's stored list (pref articlejsonval).
public record ArticleItem(String author, String title, int id, String imageUrl, String description) {
}
