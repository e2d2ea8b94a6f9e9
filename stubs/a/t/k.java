// androidx.room.RoomSQLiteQuery under the shrunk name the app's code uses.
package a.t;

import androidx.room.RoomSQLiteQuery;

/**
 * The real class can't be subclassed, so this holds one from the real pool and hands each call on
 * to it.
 */
public class k {
    public final RoomSQLiteQuery query;

    private k(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** acquire */
    public static k G(String sql, int argumentCount) {
        return new k(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** bindLong */
    public void C(int index, long value) {
        query.bindLong(index, value);
    }

    /** release */
    public void R() {
        query.release();
    }
}
