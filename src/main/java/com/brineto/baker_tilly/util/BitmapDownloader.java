package com.brineto.baker_tilly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Fetches an image for a view that shows it at once.
 */
public class BitmapDownloader {
    private static final String TAG = "BitmapDownloader";
    private static final int TIMEOUT_SECONDS = 10;
    private final Context context;

    public BitmapDownloader(Context context) {
        this.context = context;
    }

    /**
     * The download runs on a worker thread, never on the caller's, and the caller waits for it.
     * A failed download, or one that is not an image, gives the fallback drawable instead.
     */
    public Bitmap getBitmapByURL(final String url, int fallbackDrawableId) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Bitmap bitmap = null;
        try {
            bitmap = executor.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws IOException {
                    try (InputStream stream = new URL(url).openStream()) {
                        return BitmapFactory.decodeStream(stream);
                    }
                }
            }).get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            executor.shutdownNow();
        }
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), fallbackDrawableId);
    }
}
