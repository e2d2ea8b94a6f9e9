/*
 * Loading dialog that touches outside cannot close; on every show it passes "loading.svga" to the
 * parser and, in the success callback, sets the result as the image of the loading view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.ui.binding.DialogLoadingBinding;

import b.r.a.d_2;

import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * loading 动画弹框
 */
public class LoadingDialog extends Dialog {

    /**
     * Field initializers run after the super constructor, so getLayoutInflater already has the
     * dialog's context here.
     */
    public final DialogLoadingBinding binding = DialogLoadingBinding.inflate(getLayoutInflater());

    public final SVGAParser parser;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        parser = new SVGAParser(getContext());
        // Loading starts from the show listener, so every show parses the file again.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                loadAnimation();
            }
        });
    }

    public final void loadAnimation() {
        parser.r("loading.svga", new SVGAParser.c_2() {

            @Override
            public void a(SVGAVideoEntity videoItem) {
                d_2 drawable = new d_2(videoItem);

                binding.loadingSvga.setImageDrawable(drawable);
                binding.loadingSvga.setLoops(0);
                binding.loadingSvga.s();
            }

            @Override
            public void onError() {

            }
        });
    }
}
