/*
 * Stores and reads youth mode rows in the youth_mode table through Room. insert runs the prepared
 * upsert inside a transaction that commits only on success. getByUid runs a bound query and maps
 * at most the first matching row. Both methods assert that they are not inside a suspending
 * transaction before touching the database.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbYouthModeBean;

public final class YouthModeDaoImpl implements YouthModeDao {
  public final RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<DbYouthModeBean> __insertionAdapterOfDbYouthModeBean;

  public YouthModeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbYouthModeBean = new androidx.room.EntityInsertionAdapter<DbYouthModeBean>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a row that conflicts with a stored one overwrites its uid, time
        // and show instead of raising an error.
        return "INSERT OR REPLACE INTO `youth_mode` (`uid`,`time`,`show`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DbYouthModeBean value) {
        // All three values are bound with bindLong; show is stored as a number and read back with
        // getInt.
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.time);
        stmt.bindLong(3, value.show);
      }
    };
  }

  @Override
  public void insert(DbYouthModeBean youthModeBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbYouthModeBean.insert(youthModeBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbYouthModeBean getByUid(int uid) {
    final String _sql = "SELECT * from youth_mode WHERE uid =?";
    // Taken from Room's shared query pool with one argument slot; release() in the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfShow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final DbYouthModeBean _result;
      // Only the first row is read, and with no match the method returns null, so callers must
      // handle a missing setting.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        // The values pass through temporaries into the three-argument constructor in the order
        // uid, time, show.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpShow;
        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
        _result = new DbYouthModeBean(_tmpUid,_tmpTime,_tmpShow);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
