// Stand-in for QQ Connect SDK's Tencent (com.tencent.tauth) under the shrunk name b.u.d.c_2 the
// app's code uses; hands the call on to the com.tencent.tauth.Tencent stand-in.
package b.u.d;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class c_2 {

    /** onActivityResultData */
    public static boolean k(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
