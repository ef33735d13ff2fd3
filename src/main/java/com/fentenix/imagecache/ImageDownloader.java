package com.fentenix.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentenix.imagecache.ImageLoader.LoadCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName ImageDownloader
 * @Description 图片下载器
 *
 */
public class ImageDownloader {
	/**
	 * At most five downloads run at once; extra requests wait in the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	public void download(String url, LoadCallback callback) {
		executor.execute(new DownloadTask(this, url, callback));
	}

	public interface DisplayCallback {
		/**
		 * Invoked when bitmap data ready.
		 *
		 * @param bitmap
		 *            bitmap data.
		 * @param view
		 *            the ImageView to display the bitmap data.
		 * @param url
		 *            image url.
		 */
		void onBitmapReady(Bitmap bitmap, ImageView view, String url);

		/**
		 * Invoked when the download failed.
		 *
		 * @param view
		 *            the ImageView to display the bitmap data.
		 * @param url
		 *            image url.
		 * @param retry
		 *            the retry action.
		 */
		void onRetryRequested(ImageView view, String url, RetryAction retry);
	}

	/**
	 * Marker type with no methods; it only carries the context of a failed load.
	 */
	public interface RetryAction {

	}

	class DownloadTask implements Runnable {
		final ImageDownloader downloader;
		private String url;
		private LoadCallback callback;

		public DownloadTask(ImageDownloader downloader, String url, LoadCallback callback) {
			this.downloader = downloader;
			this.url = url;
			this.callback = callback;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("GET");
				conn.connect();
				// Only status 200 counts as success; redirects and other 2xx codes go to
				// onFailure.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					callback.onSuccess(in);
				} else {
					// 网络请求失败
					callback.onFailure();
				}
			} catch (Exception e) {
				// Exceptions thrown inside onSuccess land here as well, so one download can report
				// both success and failure.
				callback.onFailure();
			} finally {
				if (conn != null) {
					// Runs after the callback returns, so the stream must be fully read inside
					// onSuccess.
					conn.disconnect();
				}
			}
		}

	}

}
