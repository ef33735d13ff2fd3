/*
 * Helpers bridging org.json objects and fastjson: an emptiness check, mapping a JSONObject onto a
 * class through its text, and building a URL-encoded query string.
 */
package cn.veltelio.common.util;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class JSONUtils {

    public static boolean isNotEmpty(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        // Goes through the object's JSON text, so fastjson fills the fields of type by the same
        // names.
        return JSON.parseObject(json.toString(), type);
    }

    /**
     * Turns the object into "name=value&name=value", each part URL-encoded.
     */
    public static String toParamString(JSONObject params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Iterator<String> names = params.keys(); names.hasNext(); ) {
            String name = names.next();
            // An & goes only before each pair after the first, so the string has no leading or
            // trailing separator.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // URLEncoder turns a space into a plus, so a value of a b becomes a+b.
            builder.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(params.optString(name), "UTF-8"));
        }
        return builder.toString();
    }
}
