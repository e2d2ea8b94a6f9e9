// Stand-in for PictureSelector (com.wildma.pictureselector, not served) under the shrunk names
// b.x.a.f_2 the app's code uses; hands on to the PictureSelector stand-in.
package b.x.a;

import android.app.Activity;

import com.wildma.pictureselector.PictureSelector;

public class f_2 extends PictureSelector {

    private f_2(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    /** create(activity, requestCode) */
    public static f_2 a(Activity activity, int requestCode) {
        return new f_2(activity, requestCode);
    }

    /** selectPicture(cropEnabled), 200 x 200 at 1:1 */
    public void b(boolean cropEnabled) {
        selectPicture(cropEnabled, 200, 200, 1, 1);
    }
}
