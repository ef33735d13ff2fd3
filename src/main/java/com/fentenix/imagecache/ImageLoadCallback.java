package com.fentenix.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fentenix.log.Logger;
import com.fentenix.imagecache.ImageDownloader.DisplayCallback;
import com.fentenix.imagecache.ImageLoader.LoadCallback;

import java.io.InputStream;

/**
 * @ClassName ImageLoadCallback
 * @Description ImageDownloader下载回调
 *
 */
class ImageLoadCallback implements LoadCallback {
    final ImageView view;
    final DisplayCallback callback;
    final String url;
    final ImageLoader loader;

    ImageLoadCallback(ImageLoader loader, DisplayCallback callback, ImageView view, String url) {
        this.loader = loader;
        this.callback = callback;
    	this.view = view;
        this.url = url;
    }

    @Override
    public void onSuccess(InputStream in) {
        // Runs on the download thread; the stream is consumed before the connection is closed.
        // decodeStream returns null for undecodable data, which is a failed download.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            onFailure();
            return;
        }
        // The callback, not this class, must move the display onto the UI thread.
        callback.onBitmapReady(bitmap, view, url);//显示
        loader.memoryCache.put(url, bitmap);//加入内存缓存
        // Written after display so the view is not held up by disk I/O.
        loader.diskCache.writeBitmap(url, bitmap);//文件缓存
         Logger.debug(ImageLoader.TAG, "--icon NetWorkSuccess--");
    }

    @Override
    public void onFailure() {
    	 Logger.debug(ImageLoader.TAG, "--icon NetWorkFail--");
        // Hands the caller a retry action bound to this callback's view and url.
        callback.onRetryRequested(view, url, new RetryHandler(this));
    }

}
