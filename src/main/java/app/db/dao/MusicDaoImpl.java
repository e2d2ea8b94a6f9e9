package app.db.dao;

import a.t.k;
import a.t.n;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbMusicBean;

import java.util.ArrayList;
import java.util.List;

public final class MusicDaoImpl implements MusicDao {
  public final RoomDatabase __db;

  public final a.t.b_2<DbMusicBean> __insertionAdapterOfDbMusicBean;

  public final n __deletionAdapterOfDbMusicBean;

  public MusicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMusicBean = new a.t.b_2<DbMusicBean>(__db) {
      @Override
      public String d() {
        // OR REPLACE drops any existing row that clashes on a key before writing, so re-inserting
        // the same id overwrites it.
        return "INSERT OR REPLACE INTO `music` (`id`,`name`,`path`,`duration`,`size`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(a.v.a.f_2 stmt, DbMusicBean value) {
        // Placeholder numbers follow the column list in the SQL: id 1, name 2, path 3, duration 4,
        // size 5.
        stmt.C(1, value.id);
        if (value.name == null) {
          stmt.a0(2);
        } else {
          stmt.j(2, value.name);
        }
        if (value.getPath() == null) {
          stmt.a0(3);
        } else {
          stmt.j(3, value.getPath());
        }
        stmt.C(4, value.duration);
        stmt.C(5, value.size);
      }
    };
    this.__deletionAdapterOfDbMusicBean = new n(__db) {
      @Override
      public String d() {
        return "DELETE FROM music WHERE path = ?";
      }
    };
  }

  @Override
  public void insert(DbMusicBean musicBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // g() in the finally block is reached even when this insert throws.
      __insertionAdapterOfDbMusicBean.h(musicBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(String path) {
    __db.assertNotSuspendingTransaction();
    final a.v.a.f_2 _stmt = __deletionAdapterOfDbMusicBean.a();
    // A null path binds SQL NULL, and "path = NULL" never matches, so nothing is deleted.
    if (path == null) {
      _stmt.a0(1);
    } else {
      _stmt.j(1, path);
    }
    __db.beginTransaction();
    try {
      _stmt.o();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back after every attempt, including a failed one.
      __deletionAdapterOfDbMusicBean.f(_stmt);
    }
  }

  @Override
  public List<DbMusicBean> getAll() {
    final String _sql = "SELECT * FROM music order by name asc";
    final k _statement = k.G(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = a.t.q.c_2.b(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order that SELECT * returns does not matter.
      final int _cursorIndexOfId = a.t.q.b_2.b(_cursor, "id");
      final int _cursorIndexOfName = a.t.q.b_2.b(_cursor, "name");
      final int _cursorIndexOfPath = a.t.q.b_2.b(_cursor, "path");
      final int _cursorIndexOfDuration = a.t.q.b_2.b(_cursor, "duration");
      final int _cursorIndexOfSize = a.t.q.b_2.b(_cursor, "size");
      // An empty table yields an empty list, never null.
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
      _cursor.close();
      _statement.R();
    }
  }
}
