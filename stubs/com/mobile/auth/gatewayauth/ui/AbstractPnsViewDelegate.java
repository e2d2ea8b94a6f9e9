// Stand-in for Aliyun one-tap phone login (com.mobile.auth.gatewayauth.ui, not served): the app's
// hook into its own layout on the login page, called once that layout is inflated (never on this
// host, where the page is not shown).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
