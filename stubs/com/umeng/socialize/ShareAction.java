// Stand-in for Umeng Share (com.umeng.socialize, not served). open() shares to the first listed
// platform whose app is installed, by handing the image to that app with ACTION_SEND; with none of
// them installed (as on this host) the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private UMImage image;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        for (SHARE_MEDIA platform : displayList) {
            if (!installed(platform.getPackageName())) {
                continue;
            }
            if (listener != null) {
                listener.onStart(platform);
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setPackage(platform.getPackageName());
            send.setType("image/*");
            if (image != null) {
                send.putExtra(Intent.EXTRA_STREAM, image.toUri());
            }
            try {
                // onResult fires as soon as the share app is launched, whereas Umeng reports it
                // after the platform returns; onCancel is never called here.
                activity.startActivity(send);
                if (listener != null) {
                    listener.onResult(platform);
                }
            } catch (ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onError(platform, e);
                }
            }
            return;
        }
        if (listener != null && displayList.length > 0) {
            listener.onError(displayList[0], new IllegalStateException("no app installed for the share platforms"));
        }
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
