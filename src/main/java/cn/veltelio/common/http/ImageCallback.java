package cn.veltelio.common.http;

/**
 * Told on the main thread how an image load ended.
 */
public interface ImageCallback {
    /**
     * immediate is always false from RequestManager's ImageLoader, which answers only after a
     * fetch.
     */
    void onResponse(ImageResult result, boolean immediate);

    void onError(Exception error);
}
