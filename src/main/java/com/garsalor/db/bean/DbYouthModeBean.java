package com.garsalor.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * When the youth-mode prompt was last handled for a user, one row per uid.
 */
@Entity(tableName = "youth_mode")
public class DbYouthModeBean {
    @PrimaryKey
    public int uid;
    public long time;
    public int show;

    public DbYouthModeBean(int uid, long time, int show) {
        this.uid = uid;
        this.time = time;
        this.show = show;
    }
}
