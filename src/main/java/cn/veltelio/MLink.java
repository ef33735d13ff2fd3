package cn.veltelio;

import android.net.Uri;

import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.RequestManager;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.DeviceUtils;
import cn.veltelio.common.util.SDKUtils;
import cn.veltelio.mlink.YYBCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deferred deep links: asks the server which link ("dp") brought this device, either before the app
 * was installed (getDPLs) or through the YYB app store (checkYYB).
 */
public class MLink {
    /**
     * Created when the class loads, so getInstance needs no lock and always returns this object.
     */
    private static final MLink instance = new MLink();

    /** The link that brought the device; Uri.EMPTY when there is none; null until known. */
    volatile Uri deferredUri;

    public static MLink getInstance() {
        return instance;
    }

    void setDeferredUri(Uri uri) {
        deferredUri = uri;
    }

    public void getDPLs() {
        send("/mlink/dpls", new MLinkCallback(this));
    }

    public void checkYYB(YYBCallback callback) {
        send("/mlink/yyb", new YYBRequestCallback(this, new WeakReference<>(callback), callback));
    }

    void saveMLinks(String result) {
        try {
            // A missing "dp" still sets a non-null Uri, so deferredUri then counts as known.
            setDeferredUri(Uri.parse(new JSONObject(result).optString("dp")));
        } catch (JSONException e) {
            // An answer that is not JSON is logged and recorded as Uri.EMPTY, so deferredUri does
            // not stay null.
            Logger.error("mlink answer is not JSON: " + result);
            setDeferredUri(Uri.EMPTY);
        }
    }

    void saveYYB(JSONObject result, YYBCallback callback) {
        Uri link = Uri.parse(result.optString("dp"));
        // Set before onSuccess runs, so code the callback starts already sees the new link.
        setDeferredUri(link);
        callback.onSuccess(link);
    }

    private void send(String path, ResponseListener callback) {
        // The device id goes into the query as DeviceUtils stores it, without encoding.
        Request request = new Request(Request.HttpMethod.GET,
                SDKUtils.STATS_SERVER + path + "?di=" + DeviceUtils.getDeviceId(), callback);
        RequestManager.getInstance(MWConfiguration.getContext()).add(request);
    }
}
