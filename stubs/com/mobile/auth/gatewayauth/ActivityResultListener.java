// Stand-in for Aliyun one-tap phone login (com.mobile.auth.gatewayauth, not served): receives the
// activity results that reach the login page.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
