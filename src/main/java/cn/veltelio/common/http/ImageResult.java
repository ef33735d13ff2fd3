package cn.veltelio.common.http;

import android.graphics.Bitmap;

public class ImageResult {
    private final Bitmap bitmap;

    /**
     * Package-private: only cn.veltelio.common.http creates results.
     */
    ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null when the bytes were not an image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
