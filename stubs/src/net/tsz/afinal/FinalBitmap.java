// Stand-in for the afinal library's FinalBitmap: loads an image URL on a background thread
// and sets it on an ImageView on the main thread. No caching.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalBitmap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FinalBitmap() {
    }

    /**
     * Each call builds a new instance, unlike afinal, whose create hands back one shared
     * FinalBitmap.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(final View imageView, final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // Starts one new thread per call and cancels no earlier load for the same view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null && imageView instanceof ImageView) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) imageView).setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }, "FinalBitmap").start();
    }

    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
