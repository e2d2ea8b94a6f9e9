// Stand-in for Umeng Share (com.umeng.socialize, not served): the entry that receives activity
// results of share and sign-in pages. ShareAction reports its outcome directly, so no result is
// waited for here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
