package com.garsalor.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A room category. _id is the row's own key, given by the database when 0; id is the server's.
 */
@Entity(tableName = "roomtype")
public class DbRoomTypeBean {
    @PrimaryKey(autoGenerate = true)
    public int _id;
    public int id;
    public String name;
}
