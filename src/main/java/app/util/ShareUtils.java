/*
 * Opens the share panel from the social share library for an image file path, limited to four
 * SHARE_MEDIA targets, and shows a toast with the outcome.
 */
package app.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享封装类
 */
public class ShareUtils {
    //分享图片
    public static void shareImage(Activity activity, String shareImgPath) {
        // The image is built directly from the path string passed in.
        UMImage image = new UMImage(activity, shareImgPath);
        new ShareAction(activity).withMedia(image)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // A finished share shows a success toast and an error shows a failure
                        // toast; start and cancel are ignored, so a cancelled share shows nothing.
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }
}
