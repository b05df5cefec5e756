/*
 * Room entity for stored search tags, each row holding one tag name.
 */
package com.garvatia.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The unique index on name keeps at most one row per tag; a null id lets Room assign one on
 * insert.
 */
@Entity(
    tableName = "recent_tags_table", indices = [Index(
        value = ["name"], unique = true
    )]
)
data class RecentTag(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    @ColumnInfo(name = "name")
    val name: String
): Serializable
