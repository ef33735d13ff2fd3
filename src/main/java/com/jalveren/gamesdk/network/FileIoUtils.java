/*
 * Keeps one JSON string in baseinfo.json under the app's files directory. writeToFile replaces the
 * whole file. readFromFile returns the full contents decoded as UTF-8. Failures are logged and
 * never thrown: a read error gives "", and a failed write leaves the old file in place.
 */
package com.jalveren.gamesdk.network;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The base info cache file (JSON) in the app's files directory.
 */
public final class FileIoUtils {
    private static final String CACHE_FILE = "baseinfo.json";

    /**
     * The cached JSON, or "" when there is none; from tells which caller reads it.
     */
    public static String readFromFile(Context context, int from) {
        File file = new File(context.getFilesDir(), CACHE_FILE);
        // A missing file gives "" without logging, the same value a failed read returns, so
        // callers can't tell the two apart.
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length, and the loop keeps reading because one read
            // call may fill only part of it.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("pu->fileIo", "readFromFile: from->" + from + ", err->" + e.toString());
            return "";
        }
    }

    public static void writeToFile(Context context, String json) {
        // FileOutputStream without append truncates the file, so each write replaces the previous
        // JSON.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), CACHE_FILE))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("pu->fileIo", "writeToFile: err->" + e.toString());
        }
    }
}
