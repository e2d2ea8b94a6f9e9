/*
 * Factories for Glide RequestOptions that crop images into a circle, some with default drawables;
 * each call returns a new options object.
 */
package app.util;

import com.chaofanhy.garsalor.R;

/**
 * 圆形头像图片加载配置
 */
public class GlideOptions {

    public static com.bumptech.glide.request.RequestOptions defaultAvatarOptions() {
        // The same default avatar drawable serves as the fallback, shown when the model to load is
        // null, and as the error image, shown when the load fails.
        return new com.bumptech.glide.request.RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .fallback(R.drawable.moren_image_touxiang)
                .error(R.drawable.moren_image_touxiang);
    }

    public static com.bumptech.glide.request.RequestOptions baseOptions() {
        // There is no fallback or error drawable here, so a null model or a failed load gets no
        // default image from these options.
        return new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());

    }

    public static com.bumptech.glide.request.RequestOptions defaultShangmaiOptions() {
        // Unlike defaultAvatarOptions, a null model shows dating_icon_shangmai_moren, while a
        // failed load still shows the default avatar.
        return new com.bumptech.glide.request.RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .fallback(R.drawable.dating_icon_shangmai_moren)
                .error(R.drawable.moren_image_touxiang);
    }
}
