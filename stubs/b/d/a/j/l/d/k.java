// com.bumptech.glide.load.resource.bitmap.CircleCrop under the shrunk name the app's code uses.
package b.d.a.j.l.d;

import android.graphics.Bitmap;
import b.d.a.j.h_2;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class k extends CircleCrop implements h_2<Bitmap> {
}
