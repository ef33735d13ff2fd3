/*
 * On a successful response, passes the stored config key to ConfigCache.save with the SDK context
 * and then calls DeviceUtils.refresh. Failures are dropped without action.
 */
package cn.veltelio;

import cn.veltelio.common.cache.ConfigCache;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.util.DeviceUtils;

class CacheUpdateCallback implements ResponseListener {

    final String configKey;
    final ConfigManager owner;

    CacheUpdateCallback(ConfigManager owner, String configKey) {

        this.owner = owner;
        this.configKey = configKey;

    }

    @Override
    public void onFailure(Exception error) {
    }



    @Override
    public void onSuccess(Object result) {
        onLoaded((String) result);
    }

    public void onLoaded(String result) {


        // Only the key given at construction reaches the save; the result string plays no part.
        // The refresh runs after the save.
        ConfigCache.save(MWConfiguration.getContext(), configKey);
        DeviceUtils.refresh();

    }
}
