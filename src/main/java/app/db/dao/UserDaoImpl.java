/*
 * User DAO whose constructor describes an upsert of the nine-column user row and a delete keyed by
 * uid, then discards both; no method of this class runs them.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbUser;

public final class UserDaoImpl implements UserDao {

  public UserDaoImpl(RoomDatabase __db) {
    // The statements are built but not kept; this DAO exposes no queries.
    new androidx.room.EntityInsertionAdapter<DbUser>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders map in order to token, tokenType, expiresIn, refreshTtl, uid,
        // nickName, avatar, gtCid and uuid. With OR REPLACE, a row that conflicts on a unique key
        // is replaced in full, so every column takes the new value, not just the ones that
        // changed.
        return "INSERT OR REPLACE INTO `user` (`token`,`tokenType`,`expiresIn`,`refreshTtl`,`uid`,`nickName`,`avatar`,`gtCid`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DbUser value) {
        // String columns may be null and go through bindNull; expiresIn, refreshTtl and uid are always
        // bound with bindLong.
        if (value.token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.token);
        }
        if (value.tokenType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tokenType);
        }
        stmt.bindLong(3, value.expiresIn);
        stmt.bindLong(4, value.refreshTtl);
        stmt.bindLong(5, value.uid);
        if (value.nickName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nickName);
        }
        if (value.avatar == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.avatar);
        }
        if (value.gtCid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.gtCid);
        }
        if (value.uuid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uuid);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on uid alone, so it would remove every row that has that uid.
        return "DELETE FROM user WHERE uid = ?";
      }
    };
  }
}
