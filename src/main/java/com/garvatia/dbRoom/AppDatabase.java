/*
 * Room database over the food and recent-tag tables. getAppDataBase is synchronized, so concurrent
 * first calls build only one instance, and it uses the application context so the instance does
 * not hold an activity. dao() is an alias for foodCatDao().
 */
package com.garvatia.dbRoom;

import android.content.Context;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.garvatia.dbRoom.dao.FoodCDao;
import com.garvatia.dbRoom.dao.RecentTagDao;
import com.garvatia.models.FoodC;
import com.garvatia.models.RecentTag;

/**
 * Schema version 1 with no migrations, so changing an entity means raising the version and
 * supplying a migration.
 */
@Database(entities = {FoodC.class, RecentTag.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    static AppDatabase INSTANCE;

    public abstract FoodCDao foodCatDao();

    public abstract RecentTagDao recentTagsDao();

    public FoodCDao dao() {
        return foodCatDao();
    }

    public static synchronized AppDatabase getAppDataBase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "search_db").build();
        }
        return INSTANCE;
    }
}
