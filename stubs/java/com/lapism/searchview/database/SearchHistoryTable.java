// Stand-in for Lapism SearchView's SearchHistoryTable (com.lapism:search, not served here): the search history,
// kept by the app's own copy of that table, app.searchhistory.SearchHistoryStore.
package com.lapism.searchview.database;

import android.content.Context;

import com.lapism.searchview.widget.SearchItem;

import app.searchhistory.SearchHistoryStore;

public class SearchHistoryTable extends SearchHistoryStore {
    private int historySize = 2;

    public SearchHistoryTable(Context context) { super(context); }

    public void setHistorySize(int historySize) { this.historySize = historySize; }

    public void addItem(SearchItem item) { saveItem(item); }
}
