// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served), under the shrunk member
// names the app's code uses. Parses the stand-in .svga format (one image BitmapFactory reads, see
// SVGAVideoEntity) from the app's assets or from a URL, and reports the result to the
// ParseCompletion on the main thread. Downloads run on a background thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    /** ParseCompletion */
    public interface c_2 {
        /** onComplete */
        void a(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches the bytes behind a URL (through the HTTP cache the app installs). */
    public static class FileDownloader {

        /** resume(url, complete, failure), on a background thread. */
        public void b(final URL url, final kotlin.jvm.functions.Function1<? super InputStream, ?> complete,
                      final kotlin.jvm.functions.Function1<? super Exception, ?> failure) {
            executor.execute(() -> {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20_000);
                    connection.setReadTimeout(20_000);
                    try (InputStream in = connection.getInputStream()) {
                        complete.invoke(in);
                    }
                } catch (Exception e) {
                    failure.invoke(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            });
        }
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    /** getFileDownloader */
    public FileDownloader w() {
        return fileDownloader;
    }

    /** decodeFromAssets(name, callback) */
    public void r(String assetName, c_2 callback) {
        SVGAVideoEntity entity;
        try (InputStream in = context.getAssets().open(assetName)) {
            entity = decode(in);
        } catch (IOException e) {
            entity = null;
        }
        deliver(entity, callback);
    }

    /** decodeFromURL(url, callback) */
    public void v(URL url, final c_2 callback) {
        fileDownloader.b(url, new kotlin.jvm.functions.Function1<InputStream, Object>() {
            @Override
            public Object invoke(InputStream in) {
                deliver(decode(in), callback);
                return null;
            }
        }, new kotlin.jvm.functions.Function1<Exception, Object>() {
            @Override
            public Object invoke(Exception e) {
                deliver(null, callback);
                return null;
            }
        });
    }

    private static SVGAVideoEntity decode(InputStream in) {
        Bitmap image = BitmapFactory.decodeStream(in);
        return image == null ? null : new SVGAVideoEntity(image);
    }

    private static void deliver(final SVGAVideoEntity entity, final c_2 callback) {
        mainHandler.post(() -> {
            if (entity != null) {
                callback.a(entity);
            } else {
                callback.onError();
            }
        });
    }
}
