/*
 * Supplies the app-level Glide configuration, keeping Glide's default options and turning off its
 * scan of the manifest for older module declarations.
 */
package com.garsalor;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
