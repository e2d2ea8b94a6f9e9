/*
 * Builds emoji text spans in two ways. Local emojis come from two parallel resource arrays loaded
 * once into static tables, and getEmojiSpan wraps the drawable at an index in a SpannableString of
 * its code. Remote emojis are loaded by EmojiLoadTask on ThreadExecutor. The task blocks on Glide
 * for a bitmap, sets a CenteredImageSpan over the given range of the caller's SpannableString,
 * then posts back to the TextView to show it.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.util.thread.Task;
import app.util.thread.ThreadExecutor;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * emoji 表情工具类
 */
public class EmojiUtils {

    /**
     * Parallel arrays: emojiCodes[i] is the code for the drawable resource emojiResIds[i].
     */
    public static int[] emojiCodes;
    public static int[] emojiResIds;

    /***
     * 初始化emoji表格
     * @param context context
     */
    public static void initEmojiTables(Context context) {
        // Loading happens only on the first call; later calls return here, including after the
        // length mismatch below.
        if (emojiCodes != null) {
            return;
        }
        // Both arrays are looked up by name through getIdentifier, so they must exist in the app
        // package as "rc_emoji_code" and "rc_emoji_res".
        emojiCodes = context.getResources().getIntArray(context.getResources().getIdentifier("rc_emoji_code", "array", context.getPackageName()));
        TypedArray typedArray;
        typedArray = context.getResources().obtainTypedArray(context.getResources().getIdentifier("rc_emoji_res", "array", context.getPackageName()));
        // emojiResIds is filled only when both arrays have the same length; otherwise it keeps its
        // previous value.
        if (typedArray.length() != emojiCodes.length) {
            return;
        }
        emojiResIds = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // Entries that are not resource references give -1.
            emojiResIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
    }

    /**
     * Returns 0 until initEmojiTables has loaded the codes.
     */
    public static int getEmojiCount() {
        if (emojiCodes != null) {
            return emojiCodes.length;
        }
        return 0;
    }

    /**
     * 指定下标的 emojiCode
     */
    public static SpannableString getEmojiSpan(Context context, int position) {
        // position must be below getEmojiCount(). Code 12 yields the text "[12]", which the span
        // fully covers, so the image takes the place of that text when shown.
        String mark = "[" + emojiCodes[position] + "]"; // 拼接一个唯一标示
        SpannableString spanStr = new SpannableString(mark);
        Drawable drawable = context.getResources().getDrawable(emojiResIds[position]);

        //设置表情图片大小
        int width = (int) context.getResources().getDimension(R.dimen.faceWidth);
        // The bounds make a square of faceWidth pixels, shifted 5 pixels down.
        drawable.setBounds(0, 5, width, width + 5);

        ImageSpan imgSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        spanStr.setSpan(imgSpan, 0, mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * loadStart and loadEnd index into spanStr, which the task changes in place from a worker
     * thread before the text is set.
     */
    public static void loadEmojiAsync(Context context, String imgUrl, float textSize, TextView showTextView, int loadStart, int loadEnd, SpannableString spanStr) {
        Task task = new EmojiLoadTask(imgUrl, context, textSize, spanStr, loadStart, loadEnd, showTextView);
        ThreadExecutor.getInstance().execute(task);
    }

    private static final class EmojiLoadTask implements Task {
        private final String url;
        private final Context context;
        private final float size;
        private final SpannableString spannable;
        private final int start;
        private final int end;
        private final TextView view;

        public EmojiLoadTask(String url, Context context, float size, SpannableString spannable, int start, int end, TextView view) {
            this.url = url;
            this.context = context;
            this.size = size;
            this.spannable = spannable;
            this.start = start;
            this.end = end;
            this.view = view;
        }

        @Override
        public void run() {
            Bitmap bitmap = loadEmojiBitmap(url, context, size);
            if (bitmap != null) {
                CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
                // INCLUSIVE_EXCLUSIVE lets text inserted at start join the span, but not text
                // inserted at end.
                spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Posted even when no bitmap was loaded, so the text is always set, without the image
            // in that case.
            view.post(new SetTextRunnable(this));

        }

        private static class SetTextRunnable implements Runnable {
            private final EmojiLoadTask task;

            public SetTextRunnable(EmojiLoadTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.view.setText(task.spannable);
            }
        }

    }

    public static Bitmap loadEmojiBitmap(String url, Context context, float size) {
        // URLs containing ".svga" get no bitmap, so their text stays plain.
        if (url.contains(".svga")) {  //特效
            return null;
        } else {  //gif，静态
            Future<Bitmap> bitmapFuture =
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit();
            try {
                // get() blocks the calling thread until Glide finishes, so this must run off the
                // main thread, as it does in EmojiLoadTask. The bitmap is then scaled by
                // DensityUtil.scaleBitmap for the given size, and load errors or interruption
                // return null.
                Bitmap emojiBitmap = bitmapFuture.get();
                Bitmap scaledBitmap = DensityUtil.scaleBitmap(emojiBitmap, context, size);
                return scaledBitmap;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
