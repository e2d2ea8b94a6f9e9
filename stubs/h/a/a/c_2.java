// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif) under the shrunk name
// h.a.a.c_2 the app's code uses. The served AAR decodes GIFs in native code built only for ARM
// devices, which can't load under Robolectric; this stand-in shows the GIF's first frame.
package h.a.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class c_2 extends BitmapDrawable {

    public c_2(Resources res, int id) throws Resources.NotFoundException, IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("can't decode resource " + id);
        }
        return bitmap;
    }
}
