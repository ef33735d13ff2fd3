/*
 * A launch event that, when sent, first saves its start time st as the launch time.
 */
package cn.veltelio.common.domain.trackEvent;

import cn.veltelio.common.util.PreferenceHelper;

/**
 * App launch from st to et.
 */
public class AppLaunchEvent extends TrackEvent {
    public String st;
    public String et;

    @Override
    void save(PreferenceHelper preferences) {
        preferences.saveLaunchTime(st);
    }
}
