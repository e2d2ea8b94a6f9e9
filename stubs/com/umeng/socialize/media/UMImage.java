// Stand-in for Umeng Share (com.umeng.socialize.media, not served): an image to share, given as a
// local file path or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {

    private final String source;

    public UMImage(Context context, String source) {
        this.source = source;
    }

    public Uri toUri() {
        if (source != null && source.startsWith("/")) {
            return Uri.fromFile(new File(source));
        }
        return Uri.parse(source);
    }
}
