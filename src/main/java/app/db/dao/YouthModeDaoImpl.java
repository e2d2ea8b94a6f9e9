package app.db.dao;

import a.t.k;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbYouthModeBean;

public final class YouthModeDaoImpl implements YouthModeDao {
  public final RoomDatabase __db;

  public final a.t.b_2<DbYouthModeBean> __insertionAdapterOfDbYouthModeBean;

  public YouthModeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbYouthModeBean = new a.t.b_2<DbYouthModeBean>(__db) {
      @Override
      public String d() {
        // A row clashing on a key is replaced, so calling insert again with the same key updates
        // it.
        return "INSERT OR REPLACE INTO `youth_mode` (`uid`,`time`,`show`) VALUES (?,?,?)";
      }

      @Override
      public void g(a.v.a.f_2 stmt, DbYouthModeBean value) {
        // Order must match the column list: uid 1, time 2, show 3.
        stmt.C(1, value.uid);
        stmt.C(2, value.time);
        stmt.C(3, value.show);
      }
    };
  }

  @Override
  public void insert(DbYouthModeBean youthModeBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbYouthModeBean.h(youthModeBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbYouthModeBean getByUid(int uid) {
    final String _sql = "SELECT * from youth_mode WHERE uid =?";
    final k _statement = k.G(_sql, 1);
    int _argIndex = 1;
    // Placeholders count from 1, so uid fills the only ? in the query.
    _statement.C(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = a.t.q.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = a.t.q.b_2.b(_cursor, "uid");
      final int _cursorIndexOfTime = a.t.q.b_2.b(_cursor, "time");
      final int _cursorIndexOfShow = a.t.q.b_2.b(_cursor, "show");
      final DbYouthModeBean _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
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
      // Cursor and statement are released whether or not reading fails.
      _cursor.close();
      _statement.R();
    }
  }
}
