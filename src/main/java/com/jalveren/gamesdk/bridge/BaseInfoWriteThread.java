/*
 * Thread that builds the device base-info payload from the Cocos2d-x activity, the given type and
 * params, then hands it to FYJNI.baseInfoToWeb away from the caller's thread.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.network.DeviceUtil;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

final class BaseInfoWriteThread extends Thread {
    final Map params;
    final int type;

    BaseInfoWriteThread(int type, Map params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public final void run() {
        Log.w("pu->gjni", "writeToFile: File Thread begin");
        FYJNI.baseInfoToWeb(DeviceUtil.buildBaseInfo(Cocos2dxHelper.getActivity(), this.type, this.params));
    }
}
