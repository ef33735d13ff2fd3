/*
 * Helpers that create a file at the external storage root and launch a square image crop through
 * the Crop library.
 */
package com.jalveren.gamesdk.network;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

public final class StorageUtil {
    /**
     * Returns the existing or newly created file. It returns null when storage is not mounted or
     * when creating the file throws an IOException.
     */
    public static File createExternalFile(String fileName) {
        if (PackageUtil.isSdCardMounted()) {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing if either Uri is null. The cropped result comes back to the activity's
     * onActivityResult with Crop.REQUEST_CROP as the request code. If launching fails, the error
     * is only printed.
     */
    public static void cropImage(Activity activity, Uri source, Uri destination) {
        if (source != null && destination != null) {
            try {
                activity.startActivityForResult(Crop.of(source, destination).asSquare().getIntent(activity), Crop.REQUEST_CROP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
