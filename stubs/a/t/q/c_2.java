// androidx.room.util.DBUtil under the shrunk name the app's code uses.
package a.t.q;

import a.t.k;
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

public class c_2 {

    /** query */
    public static Cursor b(RoomDatabase db, k query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query.query, maybeCopy, signal);
    }
}
