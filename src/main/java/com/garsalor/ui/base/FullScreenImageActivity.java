/*
 * Shows the image named by the "uri" extra, loaded with Glide and scaled to fit inside
 * message_image, after the screen is styled through a_2 calls; a click on the full_image view
 * closes it.
 */
package com.garsalor.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.log.Logger;

import b.l.a.a_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chaofanhy.garsalor.R;

public class FullScreenImageActivity extends AppCompatActivity {
    public static String logTag = "FullScreenImageActivity ";
    public RequestOptions requestOptions;
    public ImageView messageImage;

    private void onCloseClicked(View view) {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        setupImmersiveMode();
        findViewById(R.id.full_image)
                .setOnClickListener(v -> onCloseClicked(v));
        messageImage = findViewById(R.id.message_image);
        String url = getIntent().getStringExtra("uri");
        Logger.debug(logTag, "uri is " + url);
        // With centerInside the image is only shrunk to fit the view, never enlarged or cropped.
        requestOptions = new RequestOptions().centerInside();
        Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(messageImage);
    }

    public void setupImmersiveMode() {
        a_2.f(this);
        a_2.a(this);
    }
}
