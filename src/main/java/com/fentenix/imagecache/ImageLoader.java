/*
 * Puts an image into an ImageView by trying the memory cache first, then the disk cache, and then
 * a network download, all through one instance that is created on first use. The caches are
 * package-visible so that the download callback can store a fetched bitmap in both of them.
 */
package com.fentenix.imagecache;

import android.widget.ImageView;

import com.fentenix.imagecache.ImageDownloader.DisplayCallback;

import java.io.InputStream;

public class ImageLoader {
	final static String TAG = ImageLoader.class.getSimpleName();

    private static ImageLoader instance;
    private ImageDownloader downloader;
    MemoryCache memoryCache = new MemoryCache();
    DiskCache diskCache = new DiskCache(memoryCache);

    private ImageLoader() {
        downloader = new ImageDownloader();
    }

    /**
     * 获取ImageLoader实例
     *
     * @return the loader instance.
     */
    public static synchronized ImageLoader getInstance() {
        // Because the method is synchronized, two threads can't create separate instances, each
        // with its own caches.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 显示图片
     */
    public void display(ImageView view, String url, DisplayCallback callback) {
        if (memoryCache.get(url) != null) {
            view.setImageBitmap(memoryCache.get(url));
        } else if (diskCache.readBitmap(url) != null) {
            view.setImageBitmap(diskCache.readBitmap(url));
        } else {
            downloader.download(url, new ImageLoadCallback(this, callback, view, url));// 下载
        }
    }

    public interface LoadCallback {

        void onFailure();

        void onSuccess(InputStream in);
    }

}
