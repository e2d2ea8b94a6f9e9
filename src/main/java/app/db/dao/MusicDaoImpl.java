/*
 * Implements the music DAO on a Room database. The constructor builds an insert statement and a
 * delete statement once, and each call reuses them. Writes run inside a transaction that commits
 * only if setTransactionSuccessful is reached before endTransaction. getAll runs a raw query and
 * maps each cursor row to a new bean. Every method first asserts that it is not running inside a
 * suspending transaction, so callers must use these methods from blocking code.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbMusicBean;

import java.util.ArrayList;
import java.util.List;

public final class MusicDaoImpl implements MusicDao {
  public final RoomDatabase __db;

  /**
   * Upsert statement: because of INSERT OR REPLACE, a bean that conflicts with a stored row
   * replaces that row instead of failing.
   */
  public final androidx.room.EntityInsertionAdapter<DbMusicBean> __insertionAdapterOfDbMusicBean;

  /**
   * Shared delete statement: acquire() hands out a statement that must go back through release()
   * after use so that later calls can reuse it.
   */
  public final SharedSQLiteStatement __deletionAdapterOfDbMusicBean;

  public MusicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMusicBean = new androidx.room.EntityInsertionAdapter<DbMusicBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `music` (`id`,`name`,`path`,`duration`,`size`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DbMusicBean value) {
        // Bind indexes follow the column list in the INSERT: 1 id, 2 name, 3 path, 4 duration, 5
        // size. A null name or path is stored as SQL NULL, while id, duration and size go straight
        // to bindLong.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        stmt.bindLong(4, value.duration);
        stmt.bindLong(5, value.size);
      }
    };
    this.__deletionAdapterOfDbMusicBean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM music WHERE path = ?";
      }
    };
  }

  @Override
  public void insert(DbMusicBean musicBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction() in the finally block is reached even when this insert throws.
      __insertionAdapterOfDbMusicBean.insert(musicBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(String path) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only in the finally
    // block, after endTransaction, so it returns to the pool even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __deletionAdapterOfDbMusicBean.acquire();
    // A null path binds NULL, and because path = NULL is never true in SQL, that call deletes no
    // rows.
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfDbMusicBean.release(_stmt);
    }
  }

  @Override
  public List<DbMusicBean> getAll() {
    // The rows are sorted by name in ascending order; under SQLite's ordering, rows with a NULL
    // name come first.
    final String _sql = "SELECT * FROM music order by name asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      // The list is sized from the cursor's row count, and an empty table gives an empty list,
      // never null.
      final List<DbMusicBean> _result = new ArrayList<DbMusicBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbMusicBean _item;
        _item = new DbMusicBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
