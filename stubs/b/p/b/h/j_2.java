// Stand-in for Meiqia customer-service SDK's MQIntentBuilder (com.meiqia.meiqiasdk.util, not served)
// under the shrunk name b.p.b.h.j_2 the app's code uses: builds the Intent of the conversation
// screen (the MQConversationActivity stand-in).
package b.p.b.h;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class j_2 {

    private final Context context;
    private String customizedId;

    public j_2(Context context) {
        this.context = context;
    }

    /** setCustomizedId */
    public j_2 d(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    /** build */
    public Intent a() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        intent.putExtra(MQConversationActivity.CUSTOMIZED_ID, customizedId);
        return intent;
    }
}
