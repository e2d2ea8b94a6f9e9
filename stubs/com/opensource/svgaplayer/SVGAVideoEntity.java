// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): a parsed animation. The
// stand-in format is one still image (any format BitmapFactory reads, e.g. PNG) shown for
// FRAMES frames at FPS frames a second, i.e. one second per loop.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {

    public static final int FPS = 20;
    public static final int FRAMES = 20;

    public final Bitmap image;
    public final int fps;
    public final int frames;

    SVGAVideoEntity(Bitmap image) {
        this.image = image;
        this.fps = FPS;
        this.frames = FRAMES;
    }
}
