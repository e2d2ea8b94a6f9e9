package app.db.dao;

import a.t.n;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbRoomTypeBean;

public final class RoomTypeDaoImpl implements RoomTypeDao {

  public RoomTypeDaoImpl(RoomDatabase __db) {
    // The statements are built but not kept; this DAO exposes no queries.
    new a.t.b_2<DbRoomTypeBean>(__db) {
      @Override
      public String d() {
        // nullif writes an _id of 0 as NULL, while id is stored as given.
        return "INSERT OR REPLACE INTO `roomtype` (`_id`,`id`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(a.v.a.f_2 stmt, DbRoomTypeBean value) {
        stmt.C(1, value._id);
        stmt.C(2, value.id);
        if (value.name == null) {
          stmt.a0(3);
        } else {
          stmt.j(3, value.name);
        }
      }
    };
    new n(__db) {
      @Override
      public String d() {
        // No WHERE clause: this statement would empty the whole roomtype table.
        return "DELETE FROM roomtype";
      }
    };
  }
}
