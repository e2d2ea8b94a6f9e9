// Stand-in for Aliyun Sophix hotfix (com.taobao.sophix, not served): the stub Application that the
// manifest names. It creates the real Application named by @SophixEntry on one of its nested
// classes, attaches it to the same base context, and hands attachBaseContext and onCreate on to it.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        realApplication = createRealApplication();
        if (realApplication != null) {
            try {
                // Application.attach(Context) is hidden: it runs attachBaseContext and ties the app
                // to its package.
                Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                attach.setAccessible(true);
                attach.invoke(realApplication, base);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't attach " + realApplication.getClass().getName(), e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    private Application createRealApplication() {
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry entry = nested.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    return (Application) entry.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("can't create " + entry.value().getName(), e);
                }
            }
        }
        return null;
    }
}
