package cn.veltelio.common.domain.trackEvent;

import cn.veltelio.common.util.PreferenceHelper;

/**
 * A window key shown for the first time: p the key.
 */
public class WindowKeyEvent extends TrackEvent {
    public String p;

    @Override
    void save(PreferenceHelper preferences) {
        // Saves p through saveWindowKey before the event is sent.
        preferences.saveWindowKey(p);
    }
}
