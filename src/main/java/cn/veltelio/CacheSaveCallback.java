/*
 * On a successful response, passes the stored config key to ConfigCache.save with the SDK context,
 * then calls DeviceUtils.refresh. Failures are ignored.
 */
package cn.veltelio;

import cn.veltelio.common.cache.ConfigCache;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.util.DeviceUtils;

class CacheSaveCallback implements ResponseListener {
    final String configKey;
    final ConfigManager owner;

    CacheSaveCallback(ConfigManager owner, String configKey) {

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

        // The response body is cast but not used. The save depends only on the key captured at
        // construction, and refresh runs after it.
        ConfigCache.save(MWConfiguration.getContext(), configKey);

        DeviceUtils.refresh();

    }
}
