package cn.veltelio.common.domain.trackEvent;

import cn.veltelio.ConfigManager;
import cn.veltelio.common.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;

/**
 * An event for the stats server; its public fields are what is sent, under the event's class name.
 */
public abstract class TrackEvent {

    /** Saves what later calls read from this event, then sends it. */
    public void saveAndSend() {
        // Saving comes first, so later reads see this event even if the send fails.
        save(PreferenceHelper.getInstance());
        // The path key is the simple class name, so renaming a subclass changes the endpoint.
        ConfigManager.getInstance().sendRequest(getClass().getSimpleName(), JSON.toJSONString(this));
    }

    void save(PreferenceHelper preferences) {
    }
}
