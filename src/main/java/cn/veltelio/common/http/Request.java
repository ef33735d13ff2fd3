package cn.veltelio.common.http;

/**
 * An HTTP request whose answer is the body as a string. POST sends the params as the body (JSON).
 */
public class Request {
    public enum HttpMethod { GET, POST }

    final HttpMethod method;
    final String url;
    final ResponseListener listener;
    /**
     * Null sends no body. GET never sends params, since fetch writes them only for POST.
     */
    String params;

    public Request(HttpMethod method, String url, ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * The body string as is; subclasses override to parse it.
     */
    Object parse(String body) throws Exception {
        return body;
    }
}
