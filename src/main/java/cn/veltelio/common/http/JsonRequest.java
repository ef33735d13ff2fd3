package cn.veltelio.common.http;

import org.json.JSONObject;

/**
 * A request whose answer is a JSON object; an answer that is not one fails the request.
 */
public class JsonRequest extends Request {

    public JsonRequest(HttpMethod method, String url, ResponseListener listener) {
        super(method, url, listener);
    }

    @Override
    Object parse(String body) throws Exception {
        // A body that is not a JSON object throws here and reaches onFailure instead of onSuccess.
        return new JSONObject(body);
    }
}
