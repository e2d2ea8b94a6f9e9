// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served), under the shrunk member
// names the app's code uses: an ImageView that plays the SVGA drawable (b.r.a.d_2) set on it,
// frame by frame for the set number of loops (0 = for ever), reporting steps, repeats and the end
// to its callback (b.r.a.b_2).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import b.r.a.b_2;
import b.r.a.d_2;

public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private b_2 callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(b_2 callback) {
        this.callback = callback;
    }

    /** isAnimating */
    public boolean k() {
        return animating;
    }

    /** startAnimation: does nothing unless an SVGA drawable is set. */
    public void s() {
        if (!(getDrawable() instanceof d_2)) {
            return;
        }
        stop(false);
        final d_2 drawable = (d_2) getDrawable();
        final SVGAVideoEntity entity = drawable.getVideoItem();
        drawable.setCleared(false);
        animator = ValueAnimator.ofInt(0, entity.frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(entity.frames * 1000L / entity.fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setFrame(frame);
            if (callback != null) {
                callback.b(frame, (frame + 1) / (double) entity.frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.c();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.a();
                }
            }
        });
        animating = true;
        animator.start();
    }

    /** stopAnimation: stops without reporting the end; clears the drawable if so set. */
    public void v() {
        stop(clearsAfterStop);
    }

    private void stop(boolean clear) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        animating = false;
        if (clear && getDrawable() instanceof d_2) {
            ((d_2) getDrawable()).setCleared(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop(clearsAfterStop);
        super.onDetachedFromWindow();
    }
}
