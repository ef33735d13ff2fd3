package com.fentenix.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by url, the least recently used dropped first once they take an eighth of the heap.
 */
public class MemoryCache {
    /**
     * The limit and sizeOf both count bytes: a 256 MB heap allows 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            // Without this override each entry would count as 1, and the cache would hold
            // maxMemory/8 bitmaps.
            return bitmap.getByteCount();
        }
    };

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
