/*
 * Routes string-tagged requests from the Cocos2d-x JavaScript layer to native SDK work and returns
 * replies as JSON text. jsCall is the single entry: query tags build and return their answer at
 * once, while action tags parse the JSON param into a model object, queue a task on the UI thread
 * and return an empty string. Replies sent after the fact, such as parse failures, go through
 * callJs, which posts onto the GL thread. Channel-specific calls go by reflection to one fixed
 * implementation class, and their failures reach JS as result code 1. Shared state lives in static
 * fields: the activity, channel flags, login mode and login parameters.
 */
package com.jalveren.gamesdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.AuthResult;
import com.jalveren.gamesdk.model.DeviceInfo;
import com.jalveren.gamesdk.model.PasswordParams;
import com.jalveren.gamesdk.model.IdentityInfo;
import com.jalveren.gamesdk.model.IntValue;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.NicknameInfo;
import com.jalveren.gamesdk.model.RecordParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.model.MobileCodeParams;
import com.jalveren.gamesdk.model.ShareParams;
import com.jalveren.gamesdk.network.AppInfoUtil;
import com.jalveren.gamesdk.proguard.NotProguard;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java&Js调用接口
 */
@SuppressWarnings("deprecation")
public class FYJavaJsBridge implements NotProguard {

    /**
     * 网关类
     */
    private static final String className = "com.phoneumpp.sdk.impl.JalverenSDKImpl";

    /**
     * 日志tag
     */
    protected static final String TAG = "pu->gjsb";
    /**
     * 主窗口引用
     */
    protected static FYActivity mainActivity = (FYActivity) Cocos2dxHelper.getActivity();

    /**
     * 是否使用第三方登录、退出接口
     */
    public static boolean is3rdLogin;
    /**
     * Reported to JS by getAppInfo together with is3rdLogin, is3rdPay and is3rdLogout, as JSON
     * booleans.
     */
    public static boolean is3rdExit;

    /**
     * 是否使用第三方支付
     */
    public static boolean is3rdPay;

    /**
     * 是否使用第三方登出
     */
    public static boolean is3rdLogout;

    /**
     * Holds the last value returned by getLoginMode and is overwritten on every call to it.
     */
    protected static String loginMode;

    /**
     * Refreshed from SdkController each time getLoginMode runs, before the mode is computed from
     * it.
     */
    public static LoginParams loginParams;

    static AuthResult refletParams;

    /**
     * 给Js提供统一调用初始化判断及数据返回
     */
    public static String jsCall(String tag, String param) {
        // Every tag is logged before dispatch, including unknown ones.
        Log.w(TAG, "jsCall: tag->" + tag);
        // Tags that return data answer synchronously with a JSON or plain string. The rest fall
        // through to the empty-string reply at the end, after only queuing or starting their work.
        if ("getAppInfo".equals(tag)) {
            return getAppInfo();
        } else if ("sdkInit".equals(tag)) {
            sdkInit(param);
        } else if ("isSdkInited".equals(tag)) {
            return isSDKInited();
        } else if ("getLoginMode".equals(tag)) {
            return getLoginMode(param);
        } else if ("login".equals(tag)) {
            // Unlike the other action tags, login also passes the tag on to its task.
            login(param, tag);
        } else if ("logout".equals(tag)) {
            // Replies "true" at once; see logout for the order of its UI-thread and direct steps.
            return logout();
        } else if ("exit".equals(tag)) {
            exit();
        } else if ("pay".equals(tag)) {
            pay(param);
        } else if ("accountCheck".equals(tag)) {
            accountCheck(param);
        } else if ("accountBind".equals(tag)) {
            accountBind(param);
        } else if ("idCardSet".equals(tag)) {
            idCardSet(param);
        } else if ("smsSend".equals(tag)) {
            smsSend(param);
        } else if ("userMobileSet".equals(tag)) {
            mobileSet(param);
        } else if ("userNicknameSet".equals(tag)) {
            nicknameSet(param);
        } else if ("userPasswordSet".equals(tag)) {
            pwdSet(param);
        } else if ("userFindPassWord".equals(tag)) {
            findPwd(param);
        } else if ("share".equals(tag)) {
            share(param);
        } else if ("photo".equals(tag)) {
            photo(param);
        } else if ("getSignal".equals(tag)) {
            return getSignal();
        } else if ("getBattery".equals(tag)) {
            return getBattery();
        } else if ("copy".equals(tag)) {
            copy(param);
        } else if ("recordAudio".equals(tag)) {
            recordAudio();
        } else if ("releaseAudio".equals(tag)) {
            // The JS tag "releaseAudio" maps to stopping the recording, and its parse-failure
            // reply uses the same tag.
            stopRecordAudio(param);
        } else if ("playAudio".equals(tag)) {
            playAudio(param);
        } else if ("uploadVoicesLevel".equals(tag)) {
            uploadVoicesLevel();
        } else if ("pauseResumeAudio".equals(tag)) {
            pauseOrResume(param);
        } else if ("stopAudio".equals(tag)) {
            stopPlay();
        } else if ("get_location".equals(tag)) {
            getLocation();
        } else if ("openTable".equals(tag)) {
            return openTable();
        } else if ("paste".equals(tag)) {
            paste();
        } else if ("bindAcctNew".equals(tag)) {
            bindAcctNew(param);
        } else if ("bindMobileNoNew".equals(tag)) {
            bindMobileNoNew(param);
        } else {
            // Unknown tags get this sentinel instead of "", which distinguishes them from action
            // tags.
            return "NO_TAG_MATCH";
        }

        // Action tags end here after queuing their work. A parse failure in them has already been
        // sent to JS through callJs and is not returned.
        return "";
    }

    /**
     * 调用JS方法统一封装
     *
     * @param tag         调用JS方法的标签（名称）
     * @param param       传参（字符串）
     */
    public static void callJs(String tag, String param) {
        // Replies are posted to the activity's GL thread, so a task running on the UI thread can
        // call this and JS still receives the tag and param on the renderer's thread.
        mainActivity.runOnGLThread(new NativeCallJsTask(tag, param));
    }

    /**
     * All three reflect methods are static synchronized, so they share the class lock and never
     * run concurrently with each other.
     */
    public static synchronized void reflectThirdSdkToJs(AuthResult authResult) {
        //反射调用子渠道实现
        try {
            // The implementation class is looked up on every call. If it is absent,
            // ClassNotFoundException lands in the catch and JS gets result 1 under the action tag.
            Class<?> clazz = Class.forName(className);
            // The method name is the action string itself, and the method must take (Activity,
            // String, ResultCallback). A fresh instance is made per call, so it needs an
            // accessible no-arg constructor, and its instance fields do not persist between calls.
            clazz.getMethod(authResult.getAction(), Activity.class, String.class, ResultCallback.class)
                    .invoke(clazz.newInstance(), mainActivity, authResult.getData(), new ThirdSdkCallback(authResult));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an exception thrown inside the invoked method (wrapped as
            // InvocationTargetException), becomes {"result":1,"msg":"reflectThirdSdkToJs error"}
            // sent under the action name.
            FYJavaJsBridge.callJs(authResult.getAction(), FYJavaJsBridge.buildResult(new ResultBase(1, "reflectThirdSdkToJs error")));
        }
    }

    public static synchronized void reflectThirdSdkLifeCycle(String tag, String param) {
        //反射调用子渠道实现
        try {
            Class<?> clazz = Class.forName(className);
            // Lifecycle hooks are matched by name with the signature (Activity, String). The tag
            // doubles as the reply tag on failure.
            clazz.getMethod(tag, Activity.class, String.class)
                    .invoke(clazz.newInstance(), mainActivity, param);
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs(tag, FYJavaJsBridge.buildResult(new ResultBase(1, "reflectThirdSdkLifeCycle error")));
        }
    }

    public static synchronized void reflectThirdSdkLifeCycle(String tag, String param, Intent intent) {
        //反射调用子渠道实现
        try {
            Class<?> clazz = Class.forName(className);
            // This overload needs a method taking (Activity, String, Intent). A method with only
            // (Activity, String) does not match, and the lookup fails into the catch.
            clazz.getMethod(tag, Activity.class, String.class, Intent.class)
                    .invoke(clazz.newInstance(), mainActivity, param, intent);
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs(tag, FYJavaJsBridge.buildResult(new ResultBase(1, "reflectThirdSdkLifeCycle error")));
        }
    }

    /**
     * 把返回状态封装为统一json串
     *
     * @param result 状态码
     */
    public static String buildResult(ResultBase result) {
        // Produces {"result":code,"msg":msg}; for example, new ResultBase(1, "x") gives
        // {"result":1,"msg":"x"}. If a put throws, whatever was already added is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result.getCode());
            obj.put("msg", result.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    // 原生使用

    /**
     * 初始化SDK
     */
    protected static void sdkInit(String param) {
        Log.w(TAG, "sdkInit: param->" + param);
        mainActivity.runOnUiThread(new SdkInitTask(param));
    }

    /**
     * 登录
     */
    protected static void login(String param, String tag) {
        Log.w(TAG, "login: param->" + param);
        mainActivity.runOnUiThread(new LoginTask(param, tag));
    }

    /**
     * 登出
     */
    protected static String logout() {
        // When called off the UI thread, runOnUiThread only queues LogoutTask, so
        // SdkController.logout below may run before it. On the UI thread the task runs first.
        mainActivity.runOnUiThread(new LogoutTask());
        SdkController.getInstance().logout(mainActivity);
        Log.w(TAG, "logout: to-js->true");
        // The reply is "true" whatever either logout step does.
        return "true";
    }

    /**
     * 退出
     */
    protected static void exit() {
        mainActivity.runOnUiThread(new ExitTask());
    }

    /**
     * 充值/下单
     */
    protected static void pay(String param) {
        Log.w(TAG, "pay: param->" + param);
        mainActivity.runOnUiThread(new PayTask(param));
    }

    /**
     * 获取App信息
     */
    protected static String getAppInfo() {
        JSONObject obj = new JSONObject();
        try {
            String regId = AppInfoUtil.getMetaData(mainActivity, "JALVEREN_CHANNEL_SRC_KEY");
            String payChnl = AppInfoUtil.getMetaData(mainActivity, "JALVEREN_PAY_SRC_KEY");
            String versionName = AppInfoUtil.getVersionName(mainActivity);
            // Drops the last dot-separated part, so "1.2.3" becomes "1.2". A name with no '.'
            // makes substring(0, -1) throw before any put, and the reply is then {}.
            String versionCode = versionName.substring(0, versionName.lastIndexOf('.'));
            String imei = SdkController.getSessionInfo().getImei();
            obj.put("regId", regId);
            obj.put("payChnl", payChnl);
            obj.put("imei", imei);
            obj.put("versionName", versionName);
            obj.put("versionCode", versionCode);
            obj.put("is3rdLogin", is3rdLogin);
            obj.put("is3rdExit", is3rdExit);
            obj.put("is3rdPay", is3rdPay);
            obj.put("is3rdLogout", is3rdLogout);
            Log.w(TAG, "getAppInfo: obj->" + obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * sdk是否调用过init
     */
    protected static String isSDKInited() {
        // Answers "true" or "false" as text.
        return String.valueOf(SdkController.getSdkConfig().isInited());
    }

    /**
     * 返回sdk登陆模式
     */
    protected static String getLoginMode(String param) {
        // Both statics are refreshed on every call, so later readers of loginParams or loginMode
        // see the values of the most recent query.
        loginParams = SdkController.getLoginParam();
        return loginMode = SdkController.getInstance().getLoginMode(mainActivity, loginParams, param);
    }

    /**
     * 查询账户
     */
    protected static void accountCheck(String param) {
        mainActivity.runOnUiThread(new AccountCheckTask(param));
    }

    /**
     * 绑定账户
     */
    protected static void accountBind(String param) {
        try {
            // Each getString or getInt throws JSONException for a missing key, so account,
            // password, nickname, regId, regType and version are all required. The catch then
            // answers JS under "accountBind".
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            NicknameInfo info = new NicknameInfo();
            info.setAccount(obj.getString("account"));
            info.setPassword(obj.getString("password"));
            info.setNickname(obj.getString("nickname"));
            // regId is read as an int and stored as its decimal string; for example, 7 becomes
            // "7".
            info.setRegId(String.valueOf(obj.getInt("regId")));
            info.setRegType(obj.getInt("regType"));
            info.setVersion(obj.getString("version"));
            // Device fields come from the shared session info, not from the JS request.
            info.setAppId(sessionInfo.getAppId());
            info.setImei(sessionInfo.getImei());
            info.setChannelCode(sessionInfo.getChannelCode());
            info.setPayChannel(sessionInfo.getPayChannel());
            // Country, login type, flag and channel id are fixed values, not taken from the
            // request.
            info.setCountry("中国");
            info.setModel(sessionInfo.getModel());
            info.setBrand(sessionInfo.getBrand());
            info.setDeviceId(sessionInfo.getDeviceId());
            info.setOsVersion(sessionInfo.getOsVersion());
            info.setSystem(sessionInfo.getSystem());
            info.setResolution(sessionInfo.getResolution());
            info.setLoginType("1");
            info.setFlag("1");
            info.setChannelId("10001");
            // Unlike getLoginMode and the other query paths, this posts through
            // FYActivity.getThiz() rather than mainActivity.
            FYActivity.getThiz().runOnUiThread(new AccountBindTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("accountBind", FYJavaJsBridge.buildResult(new ResultBase(1, "accountBind parse req param json failed")));
        }
    }

    /**
     * 设置实名认证
     */
    protected static void idCardSet(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            IdentityInfo info = new IdentityInfo();
            // userId, realName and idCard are required keys. Only the IMEI is added from the
            // session.
            info.setUserId(obj.getString("userId"));
            info.setRealName(obj.getString("realName"));
            info.setIdCard(obj.getString("idCard"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new IdCardSetTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("idCardSet", FYJavaJsBridge.buildResult(new ResultBase(1, "idCardSet parse req param json failed")));
        }
    }

    /**
     * 设置手机号
     */
    protected static void mobileSet(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            MobileCodeParams info = new MobileCodeParams();
            info.setUserId(obj.getString("userId"));
            // mobile is read as a string and parsed to a long, so "12345" becomes 12345L. A
            // non-numeric value throws NumberFormatException, which the general catch also turns
            // into a failure reply.
            info.setMobile(Long.parseLong(obj.getString("mobile")));
            info.setType(obj.getInt("type"));
            info.setMsgCode(obj.getString("msgCode"));
            info.setCodeType(obj.getInt("codeType"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new UserMobileSetTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("userMobileSet", FYJavaJsBridge.buildResult(new ResultBase(1, "mobileSet parse req param json failed")));
        }
    }

    /**
     * 设置昵称
     */
    protected static void nicknameSet(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            NicknameInfo info = new NicknameInfo();
            info.setUserId(obj.getString("userId"));
            info.setNickname(obj.getString("nickname"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new NicknameSetTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("userNicknameSet", FYJavaJsBridge.buildResult(new ResultBase(1, "nicknameSet parse req param json failed")));
        }
    }

    /**
     * 设置密码
     */
    protected static void pwdSet(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            PasswordParams info = new PasswordParams();
            info.setUserId(obj.getString("userId"));
            // oldPass, newPass and the int type are all required keys.
            info.setOldPass(obj.getString("oldPass"));
            info.setNewPass(obj.getString("newPass"));
            info.setType(obj.getInt("type"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new PasswordSetTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("userPasswordSet", FYJavaJsBridge.buildResult(new ResultBase(1, "pwdSet parse req param json failed")));
        }
    }

    /**
     * 发送短信
     */
    protected static void smsSend(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            MobileCodeParams info = new MobileCodeParams();
            // No userId is sent here; the request carries only mobile, type, codeType and the
            // session IMEI.
            info.setMobile(Long.parseLong(obj.getString("mobile")));
            info.setType(obj.getInt("type"));
            info.setCodeType(obj.getInt("codeType"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new SmsSendTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("smsSend", FYJavaJsBridge.buildResult(new ResultBase(1, "smsSend parse req param json failed")));
        }
    }

    /**
     * 设置找回密码
     */
    protected static void findPwd(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            DeviceInfo sessionInfo = SdkController.getSessionInfo();
            MobileCodeParams info = new MobileCodeParams();
            info.setUserId(obj.getString("userId"));
            info.setMobile(Long.parseLong(obj.getString("mobile")));
            info.setMsgCode(obj.getString("msgCode"));
            // Recovery takes the SMS code and the new password in one request. mobile goes through
            // the same string-to-long parse as mobileSet.
            info.setNewPass(obj.getString("newPass"));
            info.setCodeType(obj.getInt("codeType"));
            info.setImei(sessionInfo.getImei());
            FYActivity.getThiz().runOnUiThread(new FindPasswordTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("userFindPassWord", FYJavaJsBridge.buildResult(new ResultBase(1, "findPwd parse req param json failed")));
        }
    }

    /**
     * 分享
     * {"category":"1","shareType":"0","shareScene":"0","title":"标题","desc":"描述","webUrl":"www.baidu.com","imageUrl":""}
     */
    protected static void share(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            ShareParams info = new ShareParams();
            // category, shareType and shareScene must be ints. Every key is required, so an empty
            // imageUrl must still be sent as "".
            info.setCategory(obj.getInt("category"));
            info.setShareType(obj.getInt("shareType"));
            info.setShareScene(obj.getInt("shareScene"));
            info.setTitle(obj.getString("title"));
            info.setDesc(obj.getString("desc"));
            // The JSON key webUrl is stored as the model's url.
            info.setUrl(obj.getString("webUrl"));
            info.setImageUrl(obj.getString("imageUrl"));
            Log.w(TAG, info.toString());
            FYActivity.getThiz().runOnUiThread(new ShareTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("share", FYJavaJsBridge.buildResult(new ResultBase(1, "share parse req param json failed")));
        }
    }

    /**
     * 获取照片
     */
    protected static void photo(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            IntValue info = new IntValue();
            // Only the int "type" is read, and it is wrapped in IntValue for PhotoTask.
            info.setValue(obj.getInt("type"));
            FYActivity.getThiz().runOnUiThread(new PhotoTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("photo", FYJavaJsBridge.buildResult(new ResultBase(1, "photo parse req param json failed")));
        }
    }

    /**
     * 获取当前信号
     */
    protected static String getSignal() {
        JSONObject obj = new JSONObject();
        // Network type 1 reads WiFi strength, 2 reads mobile strength, and any other type reports
        // strength 0. For example, type 1 gives {"type":1,"strength":<WiFi reading>}.
        int type = FYActivity.getThiz().getCurrNetType();
        try {
            obj.put("type", type);
            switch (type) {
                case 1:
                    obj.put("strength", FYActivity.getThiz().getWifiStrength());
                    break;
                case 2:
                    obj.put("strength", FYActivity.getThiz().getMobileStrength());
                    break;
                default:
                    obj.put("strength", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 获取电池电量
     */
    protected static String getBattery() {
        JSONObject obj = new JSONObject();
        try {
            // The key "volume" carries the value of getCurrBattery.
            obj.put("volume", FYActivity.getThiz().getCurrBattery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 复制到粘贴板
     */
    protected static void copy(String param) {
        // The raw param is copied as it is, with no JSON parsing.
        FYActivity.getThiz().runOnUiThread(new CopyClipboardTask(param));
    }

    /**
     * 开始录音
     */
    protected static void recordAudio() {
        FYActivity.getThiz().runOnUiThread(new RecordAudioTask());
    }

    /**
     * 结束录音
     */
    protected static void stopRecordAudio(String param) {
        Log.w(TAG, "from_js: stopRecordAudio->" + param);
        try {
            JSONObject data = new JSONObject(param);
            // Only JSONException is caught here, unlike the account methods, which catch
            // Exception.
            int mode = data.getInt("mode");
            RecordParams info = new RecordParams();
            info.setMode(mode);
            // The JSON "mode" is passed on unchanged.
            FYActivity.getThiz().runOnUiThread(new StopRecordTask(info));
        } catch (JSONException e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("releaseAudio", FYJavaJsBridge.buildResult(new ResultBase(1, "stopRecordAudio parse failed")));
        }
    }

    /**
     * 播放音频
     */
    protected static void playAudio(String param) {
        Log.w(TAG, "from_js: playAudio->" + param);
        try {
            JSONObject data = new JSONObject(param);
            // The key is "fileID" with a capital ID, and its value goes to the RecordParams file
            // id.
            String fileId = data.getString("fileID");
            RecordParams info = new RecordParams();
            info.setFileId(fileId);
            FYActivity.getThiz().runOnUiThread(new PlayAudioTask(info));
        } catch (JSONException e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("playAudio", FYJavaJsBridge.buildResult(new ResultBase(1, "playAudio parse failed")));
        }
    }

    protected static void uploadVoicesLevel() {
        // Takes no parameters; the work is only queued on the UI thread.
        FYActivity.getThiz().runOnUiThread(new UploadVoicesLevelTask());
    }

    /**
     * @param param 0:暂停,1:恢复
     */
    protected static void pauseOrResume(String param) {
        Log.w(TAG, "pauseOrResume: pauseOrResume->mode->" + param);
        try {
            JSONObject obj = new JSONObject(param);
            int mode = obj.getInt("mode");
            // Mode 0 queues PauseAudioTask; any other value queues ResumeAudioTask. A parse failure
            // is only logged, with no reply to JS.
            if (mode == 0) {
                FYActivity.getThiz().runOnUiThread(new PauseAudioTask());
            } else {
                FYActivity.getThiz().runOnUiThread(new ResumeAudioTask());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    protected static void stopPlay() {
        Log.w(TAG, "stopPlay");
        FYActivity.getThiz().runOnUiThread(new StopPlayTask());
    }

    /**
     * 获取位置
     */
    private static void getLocation() {
        // jsCall replies "" for this tag, so no location data comes back through this call.
        mainActivity.runOnUiThread(new LocationTask());
    }

    /**
     * 返回房间号并清空
     */
    private static String openTable() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The room id is read and then reset to "". A second call returns {"roomid":""} until
            // FYActivity.roomid is set again.
            jsonObject.put("roomid", FYActivity.roomid);
            Log.w(TAG, "openTable:" + jsonObject.toString());
            FYActivity.roomid = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 从粘贴板粘贴
     */
    private static void paste() {
        // The clipboard is read inside PasteClipboardTask, and jsCall replies "" for this tag.
        mainActivity.runOnUiThread(new PasteClipboardTask());
    }

    protected static void bindAcctNew(String param) {
        Log.w(TAG, "bindAcctNew");
        try {
            JSONObject obj = new JSONObject(param);
            NicknameInfo info = new NicknameInfo();
            // roleId arrives as a string and is parsed to a long. channelAccount, channelId and
            // password are also required, and no session fields are added.
            info.setRoleId(Long.parseLong(obj.getString("roleId")));
            info.setChannelAccount(obj.getString("channelAccount"));
            info.setChannelId(obj.getString("channelId"));
            info.setPassword(obj.getString("password"));
            FYActivity.getThiz().runOnUiThread(new BindAcctTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("bindAcctNew", FYJavaJsBridge.buildResult(new ResultBase(1, "bindAcctNew parse req param json failed")));
        }
    }

    /**
     * 绑定手机号
     */
    protected static void bindMobileNoNew(String param) {
        Log.w(TAG, "bindMobileNoNew: param->" + param);
        try {
            JSONObject obj = new JSONObject(param);
            MobileCodeParams info = new MobileCodeParams();
            // Both roleId and mobile are parsed from strings to long. Unlike mobileSet, no userId
            // or IMEI is set.
            info.setRoleId(Long.parseLong(obj.getString("roleId")));
            info.setMobile(Long.parseLong(obj.getString("mobile")));
            info.setMsgCode(obj.getString("msgCode"));
            info.setType(obj.getInt("type"));
            FYActivity.getThiz().runOnUiThread(new BindMobileTask(info));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("bindMobileNoNew", FYJavaJsBridge.buildResult(new ResultBase(1, "bindMobileNoNew parse req param json failed")));
        }
    }

}
