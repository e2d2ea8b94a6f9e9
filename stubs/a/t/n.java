// androidx.room.SharedSQLiteStatement under the shrunk name the app's code uses.
package a.t;

import a.v.a.f_2;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public abstract class n extends SharedSQLiteStatement {

    public n(RoomDatabase database) {
        super(database);
    }

    /** createQuery */
    public abstract String d();

    @Override
    protected String createQuery() {
        return d();
    }

    /** acquire */
    public f_2 a() {
        return new f_2(acquire());
    }

    /** release */
    public void f(f_2 statement) {
        release(statement.statement);
    }
}
