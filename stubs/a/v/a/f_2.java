// androidx.sqlite.db.SupportSQLiteStatement under the shrunk name the app's code uses.
package a.v.a;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Room hands out its own statements, so this holds one and hands each call on to it. */
public class f_2 {
    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong */
    public void C(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindNull */
    public void a0(int index) {
        statement.bindNull(index);
    }

    /** bindString */
    public void j(int index, String value) {
        statement.bindString(index, value);
    }

    /** executeUpdateDelete */
    public int o() {
        return statement.executeUpdateDelete();
    }
}
