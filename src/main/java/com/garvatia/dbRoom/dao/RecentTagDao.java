/*
 * Room access to recent search tags. Inserts replace on a key clash, rows can be deleted by entity
 * key or by name, and reads return at most ten rows with the highest ids first.
 */
package com.garvatia.dbRoom.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.garvatia.models.RecentTag;
import java.util.List;

@Dao
public interface RecentTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecentTag(RecentTag recentTag);

    @Delete
    void deleteRecentTag(RecentTag recentTag);

    @Query("DELETE FROM recent_tags_table WHERE name = :name")
    void deleteRecentByName(String name);

    @Query("SELECT * FROM recent_tags_table ORDER BY id DESC LIMIT 10")
    List<RecentTag> getRecentTagLast10();
}
