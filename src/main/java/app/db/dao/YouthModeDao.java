/*
 * Youth mode settings access: upsert one row and look one up by uid.
 */
package app.db.dao;

import com.garsalor.db.bean.DbYouthModeBean;

public interface YouthModeDao {

    void insert(DbYouthModeBean youthModeBean);

    DbYouthModeBean getByUid(int uid);
}
