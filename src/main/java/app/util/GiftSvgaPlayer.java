/*
 * Plays gift SVGA animations one after another in a single shared SVGAImageView. show() attaches
 * the view to a parent, appends a model to the svgModels queue and starts the queue head when
 * nothing is playing. startPlay parses the model's URL, PlayCallback puts the result into the
 * view, and AnimationEndCallback removes the model and plays the next head. isPlaying is the
 * shared flag that keeps show() from starting a second playback, and release() detaches the view
 * while keeping the queue.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.util.log.Logger;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsalor.data.model.SVGModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物  svga播放控制器
 */
public class GiftSvgaPlayer {
    public SVGAImageView svgaView;
    /**
     * Queue of pending models. The head, at index 0, is the one being played, and a model leaves
     * the queue only through the callbacks or a malformed URL.
     */
    public final List<SVGModel> svgModels;
    /**
     * Double-checked locking: volatile makes the instance built inside the synchronized block
     * visible to threads that skip the lock.
     */
    public volatile static GiftSvgaPlayer instance;
    public boolean isPlaying = false;

    public GiftSvgaPlayer() {
        svgModels = new ArrayList<>();
        isPlaying = false;
    }

    public static GiftSvgaPlayer getInstance() {
        if (instance == null) {
            synchronized (GiftSvgaPlayer.class) {
                if (instance == null) {
                    instance = new GiftSvgaPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 从父布局中移除播放视图
     */
    public void release() {
        // Detaches the view and drops the reference. The queue is left unchanged; an animation cut
        // off here never reports its end, so isPlaying is cleared and the next show() plays it.
        if (svgaView != null) {
            // When k() returns true for the view, isPlaying is cleared before the view is
            // detached.
            if (svgaView.k()) {
                isPlaying = false;
            }
            ViewGroup parentView = (ViewGroup) svgaView.getParent();
            if (parentView != null) {
                parentView.removeView(svgaView);
            }
            svgaView = null;
        }
    }


    public void show(Context context, ViewGroup parentView, String url, int times) {
        // Each call reuses svgaView or builds it when absent, and attaches it to parentView
        // filling it.
        if (svgaView == null) {
            svgaView = new SVGAImageView(context);
        }
        if (svgaView != null) {
            ViewGroup parent = (ViewGroup) svgaView.getParent();
            if (parent != null) {
                // Moving the view to a new parent uses the same isPlaying reset as release();
                // staying in the same parent keeps the view and its state.
                if (parent != parentView) {
                    //移除原来的，替换新的
                    if (svgaView.k()) {
                        isPlaying = false;
                    }
                    parent.removeView(svgaView);
                    parentView.addView(svgaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                parentView.addView(svgaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // The view is attached before this check, so an empty url only attaches it and queues
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SVGModel model = new SVGModel();
        model.svgUrl = url;
        model.times = times;
        svgModels.add(model);
        Logger.error("GiftSVGAUtils", "isPlaying ==" + isPlaying + ",isAnimating:" + svgaView.k());
        //当前没有在播放时，从队列中的第一个开始播放
        if (!isPlaying && !svgaView.k()) {
            isPlaying = true;
            startPlay(context, svgModels.get(0));
        }
    }

    /**
     * 处理动画加载
     */
    public final void startPlay(Context context, SVGModel model) {
        // A new parser is made for each model; the result arrives later through PlayCallback,
        // which also holds this player.
        final SVGAParser parser = new SVGAParser(context);
        SVGAParser.c_2 callback = new PlayCallback(this, model, context);
        try {
            parser.v(new URL(model.svgUrl), callback);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A bad URL is dropped and the next head is tried at once, recursing through each
            // malformed entry until one parses or the queue empties.
            svgModels.remove(model);
            if (svgModels.isEmpty()) {
                isPlaying = false;
            } else {
                startPlay(context, svgModels.get(0));
            }
        }
    }

    //动画加载的回调
    private static class PlayCallback implements SVGAParser.c_2 {
        private final GiftSvgaPlayer player;
        private final SVGModel model;
        private final Context context;

        public PlayCallback(GiftSvgaPlayer player, SVGModel model, Context context) {
            this.player = player;
            this.model = model;
            this.context = context;
        }

        @Override
        public void a(SVGAVideoEntity videoItem) {
            // If release() ran during parsing, there is no view. isPlaying is cleared and the
            // model stays queued, so the next show() starts it again.
            if (getSvgaView(player) == null) {
                setPlaying(player, false);
                return;
            }
            b.r.a.d_2 drawable = new b.r.a.d_2(videoItem);
            getSvgaView(player).setImageDrawable(drawable);
            // Loops are set from model.times, the count passed to show().
            getSvgaView(player).setLoops(model.times);
            getSvgaView(player).s();
            // The end callback is set after s() is called on the view; it keeps this PlayCallback
            // to reach the player, model and context.
            getSvgaView(player).setCallback(new AnimationEndCallback(this));
        }

        @Override
        public void onError() {
            // A model that fails to load leaves the queue, as a malformed url does, so the next
            // one plays.
            getSvgModels(player).remove(model);
            if (getSvgModels(player).isEmpty()) {
                setPlaying(player, false);
            } else {
                playModel(player, context, (SVGModel) getSvgModels(player).get(0));
            }
        }

        //每个动画播放完成的回调
        private static class AnimationEndCallback implements b.r.a.b_2 {
            private final PlayCallback callback;

            public AnimationEndCallback(PlayCallback callback) {
                this.callback = callback;
            }

            @Override
            public void a() {
                // Removes this callback's model, then either plays the new head or, with an empty
                // queue, clears isPlaying and calls setClearsAfterStop(true), v() and
                // destroyDrawingCache() on the view.
                getSvgModels(callback.player).remove(callback.model);
                if (getSvgModels(callback.player).size() == 0) {
                    setPlaying(callback.player, false);
                    getSvgaView(callback.player).setClearsAfterStop(true);
                    getSvgaView(callback.player).v();
                    getSvgaView(callback.player).destroyDrawingCache();
                } else {
                    playModel(callback.player, callback.context, (SVGModel) getSvgModels(callback.player).get(0));
                }
            }

            @Override
            public void b(int i, double v) {

            }

            @Override
            public void c() {

            }
        }
    }

    /**
     * These static accessors let the nested static callback classes reach the player's fields;
     * setPlaying returns the value it stored.
     */
    public static boolean setPlaying(GiftSvgaPlayer player, boolean b) {
        player.isPlaying = b;
        return b;
    }

    public static void playModel(GiftSvgaPlayer player, Context context, SVGModel model) {
        player.startPlay(context, model);
    }

    public static SVGAImageView getSvgaView(GiftSvgaPlayer player) {
        return player.svgaView;
    }

    public static List getSvgModels(GiftSvgaPlayer player) {
        return player.svgModels;
    }
}
