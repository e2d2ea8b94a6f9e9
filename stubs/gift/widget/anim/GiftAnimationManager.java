// Stand-in for the app's unpublished gift-animation module (gift.widget.anim): shows sent gifts as
// rows (sender avatar, "sender -> receiver", gift icon, "x count") in a container, at most
// maxRows at once; each row slides in from the left, stays, fades out, and the next queued gift
// takes its place. A gift that does not start its own row adds its count to a row showing the same
// gift from the same sender to the same receiver.
package gift.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gift.widget.anim.model.GiftAnimationConfig;
import gift.widget.anim.model.GiftAnimationData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftAnimationManager {

    private static final long SLIDE_MS = 300;
    private static final long STAY_MS = 3000;
    private static final long FADE_MS = 300;

    private final Context context;
    private ViewGroup container;
    private int maxRows = 1;
    private GiftAnimationConfig config;
    private final LinkedList<GiftAnimationData> queue = new LinkedList<>();
    private final List<Row> rows = new ArrayList<>();

    private class Row {
        final GiftAnimationData data;
        final View view;
        final TextView countText;
        AnimatorSet animator;

        Row(GiftAnimationData data, View view, TextView countText) {
            this.data = data;
            this.view = view;
            this.countText = countText;
        }
    }

    public GiftAnimationManager(Context context) {
        this.context = context;
    }

    public void attach(ViewGroup container, int maxRows) {
        this.container = container;
        this.maxRows = Math.max(1, maxRows);
    }

    /** Whether the container and its rows take touches. */
    public void setEnabled(boolean enabled) {
        if (container != null) {
            container.setEnabled(enabled);
            container.setClickable(enabled);
        }
    }

    public void setConfig(GiftAnimationConfig config) {
        this.config = config;
    }

    public void addGift(GiftAnimationData data) {
        if (container == null || data == null) {
            return;
        }
        if (!data.currentStart) {
            for (Row row : rows) {
                if (sameGift(row.data, data)) {
                    row.data.count += data.count;
                    row.countText.setText("x" + row.data.count);
                    restartStay(row);
                    return;
                }
            }
        }
        queue.add(data);
        showNext();
    }

    private static boolean sameGift(GiftAnimationData a, GiftAnimationData b) {
        return TextUtils.equals(a.giftId, b.giftId) && TextUtils.equals(a.senderId, b.senderId)
                && TextUtils.equals(a.receiverId, b.receiverId);
    }

    private void showNext() {
        while (rows.size() < maxRows && !queue.isEmpty()) {
            Row row = createRow(queue.poll());
            rows.add(row);
            container.addView(row.view);
            row.view.setTranslationX(-(config != null ? config.screenWidth : container.getWidth()));
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(row.view, View.TRANSLATION_X, row.view.getTranslationX(), 0f);
            slideIn.setDuration(SLIDE_MS);
            play(row, slideIn);
        }
    }

    private void restartStay(Row row) {
        ObjectAnimator stay = ObjectAnimator.ofFloat(row.view, View.TRANSLATION_X, row.view.getTranslationX(), 0f);
        stay.setDuration(SLIDE_MS);
        row.view.setAlpha(1f);
        play(row, stay);
    }

    private void play(final Row row, Animator first) {
        if (row.animator != null) {
            row.animator.removeAllListeners();
            row.animator.cancel();
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(row.view, View.ALPHA, 1f, 0f);
        fadeOut.setStartDelay(STAY_MS);
        fadeOut.setDuration(FADE_MS);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(first, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeRow(row);
                showNext();
            }
        });
        row.animator = set;
        set.start();
    }

    private void removeRow(Row row) {
        rows.remove(row);
        if (container != null) {
            container.removeView(row.view);
        }
    }

    private Row createRow(GiftAnimationData data) {
        float density = context.getResources().getDisplayMetrics().density;
        int icon = (int) (36 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = config != null ? config.offsetY : 0;
        layout.setLayoutParams(lp);

        ImageView avatar = new ImageView(context);
        layout.addView(avatar, new LinearLayout.LayoutParams(icon, icon));
        TextView names = new TextView(context);
        names.setText(data.senderName + " -> " + data.receiverName);
        layout.addView(names);
        ImageView gift = new ImageView(context);
        layout.addView(gift, new LinearLayout.LayoutParams(icon, icon));
        TextView count = new TextView(context);
        count.setText("x" + data.count);
        layout.addView(count);
        if (!TextUtils.isEmpty(data.senderAvatar)) {
            Glide.with(context.getApplicationContext()).load(data.senderAvatar).into(avatar);
        }
        if (!TextUtils.isEmpty(data.giftIcon)) {
            Glide.with(context.getApplicationContext()).load(data.giftIcon).into(gift);
        }
        return new Row(data, layout, count);
    }

    public void release() {
        queue.clear();
        for (Row row : new ArrayList<>(rows)) {
            if (row.animator != null) {
                row.animator.removeAllListeners();
                row.animator.cancel();
            }
            removeRow(row);
        }
    }
}
