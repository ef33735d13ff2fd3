/*
 * Listener for an MLink owner's YYB request. A non-blank string is parsed as JSON and passed to
 * saveYYB with a callback. Failures, blank bodies and JSON errors are logged and reported through
 * onFailed with the SDK context, but only to the weakly held callback. When that reference is
 * empty the strong field is not called on these paths.
 */
package cn.veltelio;

import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.ValidationUtils;
import cn.veltelio.mlink.YYBCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class YYBRequestCallback implements ResponseListener {
    final WeakReference<YYBCallback> callbackWeakReference;
    final MLink owner;
    final YYBCallback callback;


    YYBRequestCallback(MLink owner, WeakReference<YYBCallback> callbackWeakReference, YYBCallback callback) {
        this.owner = owner;
        this.callbackWeakReference = callbackWeakReference;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception error) {
        Logger.error("get MLink error! message: the network is error.");
        if (callbackWeakReference.get() != null) {
            callbackWeakReference.get().onFailed(MWConfiguration.getContext());
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleYYBResponse((String) result);
    }

    public void handleYYBResponse(String result) {
        if (ValidationUtils.isNotBlank(result)) {
            try {
                JSONObject response = new JSONObject(result);
                // The weak reference is checked at call time. saveYYB receives the strong callback
                // once the weak one has been cleared.
                owner.saveYYB(response, (callbackWeakReference.get() != null) ?
                        callbackWeakReference.get() :
                        callback);
            } catch (JSONException e) {
                Logger.error("get MLink error! message:" + e.getMessage());

                if (callbackWeakReference.get() != null) {
                    callbackWeakReference.get().onFailed(MWConfiguration.getContext());
                }
            }
        } else {
            Logger.error("mLink content is null");

            if (callbackWeakReference.get() != null) {
                callbackWeakReference.get().onFailed(MWConfiguration.getContext());
            }
        }
    }
}
