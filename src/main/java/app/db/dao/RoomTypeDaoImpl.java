/*
 * Room type DAO whose constructor only describes an upsert and a delete-all for the roomtype
 * table. The class gives callers nothing to run.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbRoomTypeBean;

public final class RoomTypeDaoImpl implements RoomTypeDao {

  public RoomTypeDaoImpl(RoomDatabase __db) {
    // The statements are built but not kept; this DAO exposes no queries.
    new androidx.room.EntityInsertionAdapter<DbRoomTypeBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `roomtype` (`_id`,`id`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DbRoomTypeBean value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause, this statement would clear every row of the table.
        return "DELETE FROM roomtype";
      }
    };
  }
}
