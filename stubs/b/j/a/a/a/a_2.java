// Stand-in for a runtime-permission helper (b.j.a.a.a, library not identified, not served) that
// answers a permission request through a LiveData. Permissions already granted (on Robolectric: the
// ones the shadow application grants) are answered at once; otherwise the activity asks the user
// and the answer comes with the permission result.
package b.j.a.a.a;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {

    private static int nextKey;

    private final ComponentActivity activity;

    public a_2(ComponentActivity activity) {
        this.activity = activity;
    }

    /** request(permissions) */
    public androidx.lifecycle.MutableLiveData<c_2> a(String... permissions) {
        final androidx.lifecycle.MutableLiveData<c_2> result = new androidx.lifecycle.MutableLiveData<>();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            result.setValue(new c_2(granted, denied));
            return result;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request_" + (nextKey++),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> answers) -> {
                    for (Map.Entry<String, Boolean> answer : answers.entrySet()) {
                        if (Boolean.TRUE.equals(answer.getValue())) {
                            denied.remove(answer.getKey());
                            granted.add(answer.getKey());
                        }
                    }
                    launcher[0].unregister();
                    result.setValue(new c_2(granted, denied));
                });
        launcher[0].launch(denied.toArray(new String[0]));
        return result;
    }
}
