/*
 * Music table access: insert or replace a row, delete rows by path, and list all rows.
 */
package app.db.dao;

import com.garsalor.db.bean.DbMusicBean;

import java.util.List;

public interface MusicDao {

    void insert(DbMusicBean musicBean);

    void deleteByPath(String path);

    List<DbMusicBean> getAll();
}
