package com.garsalor.db.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A song the user added to the room's play list. The path is the key: rows are replaced and
 * deleted by path, and id is stored as given.
 */
@Entity(tableName = "music")
public class DbMusicBean {
    public int id;
    public String name;
    @PrimaryKey
    @NonNull
    private String path = "";
    public long duration;
    public long size;

    @NonNull
    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }
}
