// Stand-in for SVGAPlayer (not served): a small replacement that shows the picture at the URL as a one-frame animation.
// parse() reads the URL on a worker thread and answers on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                try (InputStream in = url.openStream()) {
                    // Reads the URL as a plain image; SVGAPlayer parses SVGA files, which decode
                    // to null here and so reach onError.
                    frame = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = frame;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onComplete(new SVGAVideoEntity(result));
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "svga-parser").start();
    }
}
