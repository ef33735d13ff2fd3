/*
 * Logs a non-empty JSON response through Logger.json. Empty responses and failures are ignored,
 * and the ConfigManager owner is never called. The success result must be a JSONObject for the
 * cast to pass.
 */
package cn.veltelio;

import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.JSONUtils;

import org.json.JSONObject;

class ResponseLogCallback implements ResponseListener {
    final ConfigManager owner;

    ResponseLogCallback(ConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception error) {

    }

    @Override
    public void onSuccess(Object result) {
        logResponse((JSONObject) result);
    }

    public void logResponse(JSONObject response) {
        if (JSONUtils.isNotEmpty(response)) {
            Logger.json(response.toString());
        }
    }
}
