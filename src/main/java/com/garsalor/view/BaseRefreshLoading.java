/*
 * Base for the loading views. It inflates R.layout.header_loading into this FrameLayout, keeps its
 * header_anim SVGAImageView and creates an SVGAParser used by loadAnimation for "loading.svga".
 * initView runs only from the three-argument constructor, so subclasses must chain to it before
 * loadAnimation can use animView and parser.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import b.r.a.d_2;

import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public abstract class BaseRefreshLoading extends FrameLayout {

    public SVGAImageView animView;
    public SVGAParser parser;

    public BaseRefreshLoading(Context context) {
        super(context);
    }

    public BaseRefreshLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public final void initView(Context context) {
        View _view = LayoutInflater.from(context).inflate(R.layout.header_loading, null);

        this.addView(_view);

        animView = _view.findViewById(R.id.header_anim);

        parser = new SVGAParser(getContext());
    }

    public void loadAnimation() {
        // The callback's a() receives an SVGAVideoEntity, wraps it in d_2 as the image drawable,
        // sets loops to 0 and calls s(); onError leaves the view as it is.
        parser.r("loading.svga", new SVGAParser.c_2() {
            @Override
            public void a(SVGAVideoEntity videoItem) {
                d_2 drawable = new d_2(videoItem);

                animView.setImageDrawable(drawable);
                animView.setLoops(0);
                animView.s();
            }

            @Override
            public void onError() {
            }
        });
    }
}
