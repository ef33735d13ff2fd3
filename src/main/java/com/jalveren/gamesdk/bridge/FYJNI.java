/*
 * Bridges Cocos2d-x native code to the Android side. Static methods called from native code either
 * return strings directly or send work to the UI thread or a background executor. Two native
 * methods carry responses back. The class also compares a cached version record with the app's
 * gameId and versionName. It either returns a first-install flag or picks a case code for a
 * background writer thread. It also posts collected device info to a collection endpoint.
 */
package com.jalveren.gamesdk.bridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.controller.NativeInfoProvider;
import com.jalveren.gamesdk.controller.UserInfoBridge;
import com.jalveren.gamesdk.installer.ApkInstaller;
import com.jalveren.gamesdk.model.BaseInfo;
import com.jalveren.gamesdk.network.AppInfoUtil;
import com.jalveren.gamesdk.network.AsyncExecutor;
import com.jalveren.gamesdk.network.FileIoUtils;
import com.jalveren.gamesdk.network.SignedHttpClient;
import com.jalveren.gamesdk.proguard.NotProguard;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FYJNI implements NotProguard {

    public static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 100000;
    public static final String TAG = "pu->gjni";
    static FYActivity mainActivity;

    public FYJNI() {
    }

    static {
        // Runs once, when the class is first used. Cocos2dxHelper must already hold the activity
        // then, and the cast throws if that activity is not an FYActivity.
        mainActivity = (FYActivity) Cocos2dxHelper.getActivity();

    }

    /**
     * Implemented in native code. It receives the original request JSON together with the response
     * JSON.
     */
    public static native void httpRespNative(String requestJson, String responseJson);

    public static native void callNativeMethodAyscResp(String requestJson, String responseJson);

    public static String getNativeInfo() {
        // The "sdkInited" callback goes to native code before the info string is built. It fires
        // on every call, not just the first.
        FYJNI.callNativeMethodAyscResp("sdkInited", "{\"result\":0}");
        return NativeInfoProvider.getNativeInfo(mainActivity);
    }

    /**
     * Synchronous dispatch by tag. An unknown tag, and a null from either user-info bridge call,
     * both fall through to the "undefined" message string.
     */
    public static String callNativeMethod(String tag, String requestJson) {
        String resultJson;
        JSONObject json;
        switch (tag) {
            case "isSDKInited": {
                // Returns "true" or "false" as text.
                return String.valueOf(FYActivity.isSDKInited);
            }
            case "setCacheUser": {
                resultJson = UserInfoBridge.setUserInfo(requestJson);
                if (resultJson != null) {
                    return resultJson;
                }
                break;
            }
            case "getCacheUser": {
                resultJson = UserInfoBridge.getUserInfo();
                if (resultJson != null) {
                    return resultJson;
                }
                break;
            }
            case "getNetworkType": {
                json = new JSONObject();
                int netWorkType = NativeInfoProvider.getNetworkType(mainActivity);
                // The type is stored as a string, e.g. network type 1 becomes {"type":"1"}.
                json.put("type", "" + netWorkType);
                resultJson = JSON.toJSONString(json);
                return resultJson;
            }
        }

        return "callNativeMethod tag undefined";
    }

    /**
     * 异步调用native方法，按ayscTag在UI线程执行对应任务
     * 注意：installApk 执行后会继续执行 startFish 的任务
     * @param ayscTag
     * @param requestJson
     */

    public static void callNativeMethodAysc(String ayscTag, String requestJson) {
        // Unknown tags do nothing. Every known tag except installApk posts its work to the UI
        // thread and returns at once.
        switch (ayscTag) {
            case "startPay":
                NoOpTask task = new NoOpTask();
                mainActivity.runOnUiThread(task);
                return;
            case "installApk":
                // Runs on the calling thread, before the launch task below is posted.
                ApkInstaller.installApk(requestJson);
            case "startFish":
                GameLaunchTask gameLaunchTask = new GameLaunchTask(requestJson);
                mainActivity.runOnUiThread(gameLaunchTask);
                return;
            case "capture":
                // Unlike the other tasks, CaptureTask also receives the tag itself.
                CaptureTask captureTask = new CaptureTask(ayscTag,requestJson);
                mainActivity.runOnUiThread(captureTask);
        }

    }

    public static void httpReqNativeGet(String requestJson, String paramsJson) {
        // Returns at once; the request runs on AsyncExecutor.
        AsyncExecutor.execute(new HttpGetTask(requestJson, paramsJson));
    }

    public static void httpReqNativePost(String requestJson, String paramsJson) {
        // Returns at once; the request runs on AsyncExecutor.
        AsyncExecutor.execute(new HttpPostTask(requestJson, paramsJson));
    }

    /**
     * 判断本地是否存在版本缓存,以及是否与目前的gameId或versionName一致
     * @return 1->不存在 0->存在
     */
    public static String isGameFirstInstall() {
        //判断本地是否存在配置缓存,以及是否与目前的gameId或versionName一致
        String firstInstallFlag = getIsInstalledTag();
        Log.w(TAG, "isGameFirstInstall: varTag->" + firstInstallFlag);
        return firstInstallFlag;
    }

    @NonNull
    private static String getIsInstalledTag() {
        // Cached BaseInfo JSON is read with argument 2, while writeToCacheAndSendToWeb reads with
        // 3.
        String jsonFromCache = FileIoUtils.readFromFile(Cocos2dxHelper.getActivity(), 2);
        String versionName = AppInfoUtil.getVersionName(Cocos2dxHelper.getActivity());
        String gameId = AppInfoUtil.getMetaData(Cocos2dxHelper.getActivity(), "JALVEREN_GAMEID_KEY");
        Log.w(TAG, "getIsInstalledTag: " + "\njsonFromCache->" + jsonFromCache + "\nversionName->" + versionName + "\ngameId->" + gameId);
        // The flag is "1" unless an entry matches gameId and its version list contains
        // versionName. An empty desc list keeps "1" because the loop never runs.
        String firstInstallFlag = "1";
        if (!TextUtils.isEmpty(jsonFromCache)) {
            BaseInfo cachedBaseInfo = JSON.parseObject(jsonFromCache,BaseInfo.class);
            //检查目前的gameId是否存在于desc
            //如果存在,再检查versionName是否存在于该项的version中
            final int size = cachedBaseInfo.getDesc().size();
            // Stops at the first entry whose gameId matches, whatever its version check gives. For
            // example, with entries [A, B], gameId B and B's versions containing the current
            // versionName, the result is "0" at i = 1.
            for (int i = 0; i < size; i++) {
                // Each desc element is turned back into a string with String.valueOf and parsed
                // again as a DescBean.
                BaseInfo.DescBean descBean = JSON.parseObject(String.valueOf(cachedBaseInfo.getDesc().get(i)),BaseInfo.DescBean.class);

                if (gameId.equals(descBean.getGameId())) {
                    if (descBean.getVersion().contains(versionName)) {
                        firstInstallFlag = "0";
                        Log.w(TAG, "getIsInstalledTag: 本地gameId存在且本版本存在");
                        break;
                    } else {
                        firstInstallFlag = "1";
                        Log.w(TAG, "getIsInstalledTag: 本地gameId存在但本版本不存在");
                        break;
                    }
                } else {
                    // Only logs; the flag is already "1" from the default.
                    if (i == size - 1) {
                        firstInstallFlag = "1";
                        Log.w(TAG, "getIsInstalledTag: 本地gameId不存在且遍历结束");
                    } else {
                        Log.w(TAG, "getIsInstalledTag: 本地gameId不存在但遍历未结束");
                    }
                }
            }

        }else {
            firstInstallFlag = "1";
            Log.w(TAG, "getIsInstalledTag: 本地缓存不存在");
        }
        return firstInstallFlag;
    }

    /**
     * 检查配置缓存与目前的gameId、versionName是否一致,并按结果交给写入线程处理
     * @return 1
     */
    public static String writeCacheFile() {
        Log.w(TAG, "writeCacheFile: getIn");
        // The case choice runs here, but writing happens on a thread started inside. The caller
        // gets "1" without waiting for it.
        writeToCacheAndSendToWeb();
        return "1";
    }

    @NonNull
    private static void writeToCacheAndSendToWeb() {
        String jsonFromCache = FileIoUtils.readFromFile(Cocos2dxHelper.getActivity(), 3);
        String versionName = AppInfoUtil.getVersionName(Cocos2dxHelper.getActivity());
        String gameId = AppInfoUtil.getMetaData(Cocos2dxHelper.getActivity(), "JALVEREN_GAMEID_KEY");
        Log.w(TAG, "getIsInstalledTag: " + "\njsonFromCache->" + jsonFromCache + "\nversionName->" + versionName + "\ngameId->" + gameId);
        // Case codes passed to the writer: 1000 means no cache (null map), 1001 means no entry has
        // this gameId, 1002 means gameId and version are both present, and 1003 means gameId is
        // present but the version is not.
        if (!TextUtils.isEmpty(jsonFromCache)) {
            BaseInfo cachedBaseInfo = JSON.parseObject(jsonFromCache,BaseInfo.class);
            //检查目前的gameId是否存在于desc
            //如果存在,再检查versionName是否存在于该项的version中
            final int size = cachedBaseInfo.getDesc().size();
            for (int i = 0; i < size; i++) {
                BaseInfo.DescBean descBean = JSON.parseObject(String.valueOf(cachedBaseInfo.getDesc().get(i)),BaseInfo.DescBean.class);
                // A fresh map is built for each entry, and only the chosen entry's map reaches the
                // writer. For 1001, location is the last index, size - 1. With an empty desc list,
                // no writer is started at all.
                Map<Object, Object> map = new HashMap<>();
                map.put("baseInfoFromCache", cachedBaseInfo);
                map.put("location", i);
                map.put("descBeanFromCache", descBean);
                if (gameId.equals(descBean.getGameId())) {
                    if (descBean.getVersion().contains(versionName)) {
                        writeToFile(1002, map);
                        Log.w(TAG, "writeToCacheAndSendToWeb: 本地gameId存在且本版本存在");
                        break;
                    } else {
                        writeToFile(1003, map);
                        Log.w(TAG, "writeToCacheAndSendToWeb: 本地gameId存在但本版本不存在");
                        break;
                    }
                } else {
                    if (i == size - 1) {
                        writeToFile(1001, map);
                        Log.w(TAG, "writeToCacheAndSendToWeb: 本地gameId不存在且遍历结束");
                    } else {
                        Log.w(TAG, "writeToCacheAndSendToWeb: 本地gameId不存在但遍历未结束");
                    }
                }
            }

        }else {
            writeToFile(1000, null);
            Log.w(TAG, "writeToCacheAndSendToWeb: 本地缓存不存在");
        }
    }

    private static void writeToFile(int type,Map map) {

        // Each call starts its own thread, and nothing joins it or orders it against other writes.
        BaseInfoWriteThread baseInfoWriteThread = new BaseInfoWriteThread(type,map);
        baseInfoWriteThread.start();
    }

    /**
     * Renames BaseInfo fields to the endpoint's keys, e.g. mobileMode becomes mobileModel and
     * netType becomes networkType.
     */
    static void baseInfoToWeb(String baseInfoJson){
        Log.w(TAG, "baseInfoToWeb: " + "\njsonFromCache->" + baseInfoJson);
        try {
            BaseInfo baseInfo = JSON.parseObject(baseInfoJson,BaseInfo.class);
            Map requestMap = new HashMap<>();
            requestMap.put("gameId", baseInfo.getGameId());
            requestMap.put("mobileModel", baseInfo.getMobileMode());
            requestMap.put("mobileSystem", baseInfo.getMobileVersion());
            requestMap.put("networkType", baseInfo.getNetType());
            requestMap.put("imei", baseInfo.getImei());
            // desc is not nested as an object. It is spliced as text into {"versioninfo":...}
            // using its string form, e.g. [x] gives {"versioninfo":[x]}.
            requestMap.put("desc", "{\"versioninfo\":" + baseInfo.getDesc() + "}");
            requestMap.put("version", baseInfo.getVersionName());
            requestMap.put("sourceId", baseInfo.getSourceId());

            // The signed POST is labelled "infoCollect", and its outcome goes to
            // BaseInfoLogCallback.
            SignedHttpClient.postSigned("http://collect.gamesdk.example/info", "infoCollect", requestMap, new BaseInfoLogCallback());

        } catch (Exception e) {
            // Parse or request-building errors are only printed and logged, and the caller gets no
            // signal.
            e.printStackTrace();
            Log.w(TAG, "baseInfoToWeb: err->" + e.toString());
        }
    }

}
