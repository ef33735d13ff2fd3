/*
 * Handles a timestamp response for one MarketingHelper key. A transport failure calls
 * helper.update(key, null) at once. On success, ts is compared with the stored request interval:
 * when its absolute value reaches the interval, the key is updated and ts saved, and a smaller
 * value changes nothing. Parse errors are logged and swallowed.
 */
package cn.veltelio;

import cn.veltelio.common.domain.response.TimestampResponse;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.JSONUtils;
import cn.veltelio.common.util.PreferenceHelper;

import org.json.JSONObject;

class TimestampCallback implements ResponseListener {
    final String key;
    final MarketingHelper helper;

    TimestampCallback(MarketingHelper helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override
    public void onFailure(Exception error) {
        helper.update(key, null);
    }

    @Override
    public void onSuccess(Object result) {
        handleTimestamp((JSONObject) result);
    }

    public void handleTimestamp(JSONObject response) {
        try {

            if (JSONUtils.isNotEmpty(response)) {
                TimestampResponse timestampResponse = JSONUtils.fromJson(response, TimestampResponse.class);
                // A null data object throws here and lands in the catch, so nothing is updated.
                long timestamp = timestampResponse.getData().ts;
                long requestIntervalSeconds = PreferenceHelper.getInstance().getRequestInterval();
                // Math.abs ignores the sign. With interval 300, ts -400 gives 400 ≥ 300, so update
                // runs and -400 is saved; ts 120 does nothing.
                if (Math.abs(timestamp) >= requestIntervalSeconds) {
                    helper.update(key, null);
                    PreferenceHelper.getInstance().saveTimestamp(timestamp);
                }
            } else {
                Logger.debug("get Timestamp error!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(e.getMessage());
        }
    }
}
