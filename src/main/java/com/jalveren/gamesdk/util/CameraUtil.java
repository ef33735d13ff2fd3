/*
 * True when the platform reports at least one camera on the device.
 */
package com.jalveren.gamesdk.util;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public final class CameraUtil {
    public static boolean isCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }
}
