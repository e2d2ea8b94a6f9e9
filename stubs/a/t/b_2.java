// androidx.room.EntityInsertionAdapter under the shrunk name the app's code uses.
package a.t;

import a.v.a.f_2;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class b_2<T> extends EntityInsertionAdapter<T> {

    public b_2(RoomDatabase database) {
        super(database);
    }

    /** createQuery */
    public abstract String d();

    /** bind */
    public abstract void g(f_2 statement, T entity);

    @Override
    protected String createQuery() {
        return d();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        g(new f_2(statement), entity);
    }

    /** insert */
    public void h(T entity) {
        insert(entity);
    }
}
