package cn.veltelio.common.http;

/**
 * Told on the main thread how a request ended: the parsed answer, or why it failed.
 */
public interface ResponseListener {
    /**
     * result is the body string for Request and a JSONObject for JsonRequest.
     */
    void onSuccess(Object result);

    void onFailure(Exception error);
}
