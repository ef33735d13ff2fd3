/*
 * Stores bitmaps as PNG files under one directory on external storage and reads them back, naming
 * each file by the MD5 hex of its URL so a URL always maps to the same file. Every successful read
 * also copies the bitmap into the memory cache given to the constructor.
 */
package com.fentenix.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @ClassName DiskCache
 *
 */
public class DiskCache {
    private static final String TAG = DiskCache.class.getSimpleName();

    private MemoryCache memoryCache;

    //缓存目录路径
    private String cacheDir;

    public DiskCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
        // The path is fixed here, but the directory is only created when writeBitmap first needs
        // it.
        cacheDir = Environment.getExternalStorageDirectory() + "/.fentenix/fentenix_icon";
    }

    public Bitmap readBitmap(String url) {
        Bitmap bitmap = null;
        try {
            String fileName = Md5Util.md5(url);
            File cacheFile = new File(cacheDir, fileName);
            if (cacheFile.exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                memoryCache.put(url, bitmap); // 写入内存缓存
            }
        } catch (Exception e) {
        }
        // Null means the file is absent or a step threw, and the loader treats null as a miss.
        return bitmap;
    }

    public void writeBitmap(String url, Bitmap bitmap) {
        OutputStream stream = null;
        try {
            String fileName = Md5Util.md5(url);
            File cacheFile = new File(cacheDir, fileName);
            File parentFile = cacheFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            stream = new FileOutputStream(cacheFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); // to PNG
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
