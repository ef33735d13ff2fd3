/*
 * Turns a bitmap into bytes at quality 100, as PNG or JPEG. compress recycles the bitmap after
 * encoding, so a caller can't draw or encode that bitmap again.
 */
package com.jalveren.gamesdk.network;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnail bytes for WeChat shares.
 */
public final class ImageUtil {
    public static byte[] toJpeg(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * PNG for an image named *.png, else JPEG.
     */
    public static byte[] compressBitmap(Bitmap bitmap, String imageName) {
        // The suffix check ignores case, so "Icon.PNG" gives PNG; a null name or any other suffix
        // gives JPEG.
        return compress(bitmap, imageName != null && imageName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
