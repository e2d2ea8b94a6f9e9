// Stand-in for Meiqia customer-service SDK's conversation screen (com.meiqia.meiqiasdk, not
// served). The service can't be reached from this host, so the screen stays empty.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MQConversationActivity extends Activity {

    public static final String CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
