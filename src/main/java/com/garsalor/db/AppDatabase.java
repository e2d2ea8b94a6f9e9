package com.garsalor.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.MusicDao;
import app.db.dao.UserDao;
import app.db.dao.YouthModeDao;

import com.garsalor.db.bean.DbMusicBean;
import com.garsalor.db.bean.DbRoomTypeBean;
import com.garsalor.db.bean.DbUser;
import com.garsalor.db.bean.DbYouthModeBean;

/**
 * The app's one local database. Room finds AppDatabase_Impl beside this class and builds it;
 * the tables and the DAOs it hands out are written there.
 */
@Database(entities = {DbMusicBean.class, DbRoomTypeBean.class, DbUser.class,
        DbYouthModeBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DB_NAME = "app_database.db";

    private static volatile AppDatabase instance;

    /**
     * Built once, on the application context. Opening the file waits for the first query, so
     * this may run on any thread.
     */
    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract MusicDao getMusicDao();

    public abstract UserDao getUserDao();

    public abstract YouthModeDao getYouthModeDao();
}
