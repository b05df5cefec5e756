/*
 * Room queries for the food table: up to ten rows with no ORDER BY (so SQLite picks which ten),
 * all rows, and inserts of one or many that overwrite any row with the same primary key.
 */
package com.garvatia.dbRoom.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.garvatia.models.FoodC;
import java.util.List;

@Dao
public interface FoodCDao {
    @Query("SELECT * FROM food_c_table LIMIT 10")
    List<FoodC> getFoodCFirst10();

    @Query("SELECT * FROM food_c_table")
    List<FoodC> getFoodCFAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFoodC(FoodC foodC);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveFoodCListToRoom(List<FoodC> list);
}
