// androidx.room.util.CursorUtil under the shrunk name the app's code uses.
package a.t.q;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public class b_2 {

    /** getColumnIndexOrThrow */
    public static int b(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
