package app.searchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SearchHistoryOpenHelper extends SQLiteOpenHelper {
    // Define constants for database properties
    private static final String DATABASE_NAME = "searchHistoryDatabase.db";
    /**
     * Raising this runs onUpgrade, which discards all saved searches.
     */
    private static final int DATABASE_VERSION = 1;

    // Constructor for the SearchHistoryOpenHelper class. Takes a Context parameter as an argument.
    SearchHistoryOpenHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void resetTables(SQLiteDatabase db) {
        dropTable(db);
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS search_history");
    }

    // onCreate method that is called when the database is first created.
    // It creates a table with 3 columns: _id, _title, and _subtitle
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_title TEXT, "
                + "_subtitle TEXT );");
    }

    /**
     * Any version change drops search_history and recreates it empty, so stored history does not
     * survive an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetTables(db);
        onCreate(db);
    }
}
