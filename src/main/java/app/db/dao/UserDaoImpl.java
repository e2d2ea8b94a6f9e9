package app.db.dao;

import a.t.n;

import androidx.room.RoomDatabase;

import com.garsalor.db.bean.DbUser;

public final class UserDaoImpl implements UserDao {

  public UserDaoImpl(RoomDatabase __db) {
    // The statements are built but not kept; this DAO exposes no queries.
    new a.t.b_2<DbUser>(__db) {
      @Override
      public String d() {
        // OR REPLACE overwrites any row that clashes on a key, so a repeated insert acts as an
        // update.
        return "INSERT OR REPLACE INTO `user` (`token`,`tokenType`,`expiresIn`,`refreshTtl`,`uid`,`nickName`,`avatar`,`gtCid`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(a.v.a.f_2 stmt, DbUser value) {
        // String columns may be null and go through a0; expiresIn, refreshTtl and uid are always
        // bound with C.
        if (value.token == null) {
          stmt.a0(1);
        } else {
          stmt.j(1, value.token);
        }
        if (value.tokenType == null) {
          stmt.a0(2);
        } else {
          stmt.j(2, value.tokenType);
        }
        stmt.C(3, value.expiresIn);
        stmt.C(4, value.refreshTtl);
        stmt.C(5, value.uid);
        if (value.nickName == null) {
          stmt.a0(6);
        } else {
          stmt.j(6, value.nickName);
        }
        if (value.avatar == null) {
          stmt.a0(7);
        } else {
          stmt.j(7, value.avatar);
        }
        if (value.gtCid == null) {
          stmt.a0(8);
        } else {
          stmt.j(8, value.gtCid);
        }
        if (value.uuid == null) {
          stmt.a0(9);
        } else {
          stmt.j(9, value.uuid);
        }
      }
    };
    new n(__db) {
      @Override
      public String d() {
        // Deletion matches on uid only.
        return "DELETE FROM user WHERE uid = ?";
      }
    };
  }
}
