/*
 * Runs the SDK start sequence in order: device utilities get the SDK context, the session starts
 * and the config manager initialises. An app-launch event with start and end set to the current
 * time is sent when preferences allow it. Config sync runs last, after init.
 */
package cn.veltelio;

import cn.veltelio.common.domain.trackEvent.AppLaunchEvent;
import cn.veltelio.common.util.DeviceUtils;
import cn.veltelio.common.util.PreferenceHelper;
import cn.veltelio.common.util.SDKUtils;

final class LaunchTask implements Runnable {

    @Override
    public final void run() {
        DeviceUtils.init(MWConfiguration.getContext());
        SessionManager.getInstance().start();

        ConfigManager.getInstance().init();
        if (PreferenceHelper.getInstance().shouldTrackLaunch()) {
            AppLaunchEvent appLaunchEvent = new AppLaunchEvent();
            appLaunchEvent.st = SDKUtils.getCurrentTime();
            appLaunchEvent.et = SDKUtils.getCurrentTime();
            appLaunchEvent.saveAndSend();
        }
        ConfigManager.getInstance().sync();
    }
}
