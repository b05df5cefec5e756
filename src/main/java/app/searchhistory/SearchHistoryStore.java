/*
 * Keeps recent search entries in the search_history SQLite table created by
 * SearchHistoryOpenHelper. Each method opens a new helper and writable database and closes it
 * before returning, so no connection stays open between calls. Saving a title that is already
 * stored moves its row to a fresh highest id. Since getRecentItems reads the two highest ids, a
 * repeated search counts as the newest. The context is held weakly and must still be alive
 * whenever a method runs.
 */
package app.searchhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lapism.searchview.widget.SearchItem;
import icons.IconResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {
    private SearchHistoryOpenHelper helper;
    private SQLiteDatabase database;
    private final WeakReference<Context> contextRef;

    public SearchHistoryStore(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns true when at least one row has exactly this title; the title is bound as a
     * parameter, not spliced into the SQL.
     */
    private boolean hasTitle(String title) {
        openDatabase();
        String query = "SELECT * FROM search_history WHERE _title =?";
        Cursor cursor = database.rawQuery(query, new String[] {title});
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        closeHelper();
        return exists;
    }

    private void closeHelper() {
        helper.close();
    }

    /**
     * Requires a row with the item's title to exist, which saveItem checks first; with several
     * matches, the first returned row is used.
     */
    private int findItemId(SearchItem item) {
        openDatabase();
        String query = "SELECT _id FROM search_history WHERE _title = ?";
        Cursor cursor = database.rawQuery(query, new String[] {item.getTitle().toString()});
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        closeHelper();
        cursor.close();
        return id;
    }

    /**
     * Takes the _id of the last row returned, with no ORDER BY; the table must not be empty.
     */
    private int findLastItemId() {
        openDatabase();
        String query = "SELECT _id FROM search_history";
        Cursor cursor = database.rawQuery(query,null);
        cursor.moveToLast();
        int id = cursor.getInt(0);
        closeHelper();
        cursor.close();
        return id;
    }

    /**
     * Replaces the helper and database fields each time, so every open must be followed by
     * closeHelper.
     */
    private void openDatabase() {
        helper = new SearchHistoryOpenHelper(contextRef.get());
        database = helper.getWritableDatabase();
    }

    public void saveItem(SearchItem item) {
        ContentValues contentValues = new ContentValues();
        if (hasTitle(item.getTitle().toString())) {
            // An existing title gets the next id so it sorts as the most recent entry
            contentValues.put("_id", findLastItemId() + 1);
            // For example, with ids 1 soup and 2 stew, saving soup again moves row 1 to id 3 and
            // keeps its title and subtitle.
            String itemId = Integer.toString(findItemId(item));
            openDatabase();
            database.update("search_history",  contentValues, "_id = ? ",
                    new String[]{itemId});
        } else {
            contentValues.put("_title", item.getTitle().toString());
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                contentValues.put("_subtitle", item.getSubtitle().toString());
            }
            openDatabase();
            database.insert("search_history", null, contentValues);
        }
        closeHelper();
    }

    public List<SearchItem> getRecentItems() {
        List<SearchItem> history = new ArrayList<>();
        String query = "SELECT * FROM search_history" +
                " ORDER BY _id DESC LIMIT 2";

        openDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                SearchItem item = new SearchItem(contextRef.get());
                item.setIcon1Drawable(contextRef.get().getResources().getDrawable(IconResources.historyIcon,
                        contextRef.get().getTheme()));
                // Column 1 is _title and column 2 is _subtitle, following the table's column
                // order.
                item.setTitle(cursor.getString(1));
                item.setSubtitle(cursor.getString(2));
                history.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeHelper();
        return history;
    }
}
