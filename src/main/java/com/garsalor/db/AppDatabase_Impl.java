/*
 * Implements AppDatabase for Room. createOpenHelper builds the helper that creates the four tables
 * in a new file and, on every open, checks that each table on disk has the expected columns before
 * it hooks the invalidation tracker to the connection. createInvalidationTracker names the same
 * four tables, so observers hear of writes to them. clearAllTables empties every table in one
 * transaction and then compacts the file. Each DAO getter hands out one shared DAO per database
 * instance, built on the first call under a lock on this object.
 */
package com.garsalor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.MusicDao;
import app.db.dao.MusicDaoImpl;
import app.db.dao.UserDao;
import app.db.dao.UserDaoImpl;
import app.db.dao.YouthModeDao;
import app.db.dao.YouthModeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the shape Room expects of its own: the four tables of the entities, and one
 * DAO of each kind the app asks for, made on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and its getter fills it once; volatile lets the getter's unlocked
   * first check see a DAO that another thread has just built.
   */
  private volatile MusicDao _musicDao;

  private volatile UserDao _userDao;

  private volatile YouthModeDao _youthModeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 equals the version in @Database. The string after the delegate is the
    // schema's identity hash, which RoomOpenHelper stores in the file and compares on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // music is keyed by path: the inserts never set id, and rows are deleted by path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `music` (`id` INTEGER NOT NULL, `name` TEXT, `path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // roomtype is keyed on its own autoincrement _id, so the server id column may repeat
        // across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roomtype` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT)");
        // user and youth_mode are keyed on uid, so each uid holds at most one row; the text
        // columns of user may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`token` TEXT, `tokenType` TEXT, `expiresIn` INTEGER NOT NULL, `refreshTtl` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `nickName` TEXT, `avatar` TEXT, `gtCid` TEXT, `uuid` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youth_mode` (`uid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `show` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all four tables and then tells each added callback of a destructive migration;
        // mCallbacks is null when the builder was given no callbacks.
        _db.execSQL("DROP TABLE IF EXISTS `music`");
        _db.execSQL("DROP TABLE IF EXISTS `roomtype`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `youth_mode`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables, and only forwards to the
      // added callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, so this database object holds the open connection by the time
        // the tracker and the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table found on disk must have exactly the columns created above.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are the name, the type, the not-null flag, the position in the primary
        // key (0 for none, 1 for the first key column) and the default; for example path is TEXT,
        // not null and key column 1, matching PRIMARY KEY(`path`).
        _columnsMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultMusic = validate(_db, "music", _columnsMusic);
        // Checking stops at the first table that differs, in the order music, roomtype, user,
        // youth_mode, so the message names only that table.
        if (!_resultMusic.isValid) {
          return _resultMusic;
        }
        final HashMap<String, TableInfo.Column> _columnsRoomtype = new HashMap<String, TableInfo.Column>(3);
        _columnsRoomtype.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomtype.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomtype.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultRoomtype = validate(_db, "roomtype", _columnsRoomtype);
        if (!_resultRoomtype.isValid) {
          return _resultRoomtype;
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("refreshTtl", new TableInfo.Column("refreshTtl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gtCid", new TableInfo.Column("gtCid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultUser = validate(_db, "user", _columnsUser);
        if (!_resultUser.isValid) {
          return _resultUser;
        }
        final HashMap<String, TableInfo.Column> _columnsYouthMode = new HashMap<String, TableInfo.Column>(3);
        _columnsYouthMode.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYouthMode.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYouthMode.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last table's result is returned as it is, valid or not.
        return validate(_db, "youth_mode", _columnsYouthMode);
      }
    }, "727e00adb0097ef4c1b8be932818536b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Opens the file named in the configuration through the configured helper factory, and the
    // callback above runs the create, validate and open steps.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table,
      HashMap<String, TableInfo.Column> columns) {
    // Builds the expected table from the given columns with no foreign keys or indices, reads the
    // real table from the file and compares the two; on a mismatch the message lists both.
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(_db, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, table + "(com.garsalor.db.bean).\n"
          + " Expected:\n" + _info + "\n"
          + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the four named
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music", "roomtype", "user", "youth_mode");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the builder in AppDatabase does not allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together or not at all: if one throws, endTransaction in finally
      // rolls back, since setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `music`");
      _db.execSQL("DELETE FROM `roomtype`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `youth_mode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the main file, and its cursor is closed at
      // once. VACUUM then shrinks the file, but only when no outer transaction is still open,
      // because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MusicDao getMusicDao() {
    // The unlocked read returns an existing DAO quickly; the second check under the lock stops two
    // threads from each building one.
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDaoImpl(this);
        }
        return _musicDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Uses the same double check as getMusicDao: one UserDao per database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public YouthModeDao getYouthModeDao() {
    // Uses the same double check: one YouthModeDao per database.
    if (_youthModeDao != null) {
      return _youthModeDao;
    } else {
      synchronized(this) {
        if(_youthModeDao == null) {
          _youthModeDao = new YouthModeDaoImpl(this);
        }
        return _youthModeDao;
      }
    }
  }
}
