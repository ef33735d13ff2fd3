/*
 * Main game activity built on the Cocos2d-x activity. onCreate stores this instance, reads a room
 * id from the launching link and records the connection type. It then registers battery and
 * connectivity receivers and a signal listener, starts CheckBackgroundService and sets
 * isSDKInited. Each lifecycle callback is passed by name to
 * FYJavaJsBridge.reflectThirdSdkLifeCycle, and onDestroy removes what onCreate registered.
 */
package com.jalveren.gamesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.jalveren.gamesdk.controller.PhotoManager;
import com.jalveren.gamesdk.service.CheckBackgroundService;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主窗口: starts the engine, keeps the battery, network and signal state that the bridge
 * reports, takes the room id from the launching intent and forwards its lifecycle to the channel
 * implementation.
 */
@SuppressWarnings("deprecation")
public class FYActivity extends Cocos2dxActivity {
    private static final String TAG = "pu->fyact";
    /**
     * Set in onCreate and not cleared in the shown code, so getThiz returns the latest created
     * activity, or null before the first onCreate.
     */
    private static FYActivity instance;
    /** 房间号: from the "roomid" query of the launching intent's link */
    public static String roomid = "";
    public static boolean isSDKInited;
    int currBattery;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    int prevConnType = -1;
    private int currNetType;
    private int mobileStrength;
    private BatteryReceiver batteryReceiver;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Kept in a field so onDestroy can pass this same listener with LISTEN_NONE to stop the
     * updates.
     */
    private final PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // getLevel gives 0..4; the value stays 0 until the first callback.
            mobileStrength = signalStrength.getLevel();
        }
    };

    public static FYActivity getThiz() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        takeRoomId(getIntent());
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected network counts. A present but disconnected network gives -1, so the
        // first onConnectionChange reports net type 0.
        prevConnType = networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1;
        onConnectionChange(prevConnType);
        batteryReceiver = new BatteryReceiver(this, (byte) 0);
        // The battery broadcast is sticky, so registering delivers the last battery state at once
        // rather than waiting for the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        networkChangeReceiver = new NetworkChangeReceiver(this, (byte) 0);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Runs on every onCreate; a service that is already running gets another onStartCommand
        // rather than a second instance.
        startService(new Intent(this, CheckBackgroundService.class));
        isSDKInited = true;
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onCreate", "");
    }

    private static void takeRoomId(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        // getQueryParameter throws on opaque URIs such as "mailto:x", hence the isHierarchical
        // test first. A link without roomid keeps the earlier value.
        if (link != null && link.isHierarchical() && link.getQueryParameter("roomid") != null) {
            roomid = link.getQueryParameter("roomid");
            Log.w(TAG, "takeRoomId: roomid->" + roomid);
        }
    }

    /**
     * connType is the ConnectivityManager type, -1 for no network; the net type becomes 1 Wi-Fi,
     * 2 mobile, 3 other, 0 none.
     */
    void onConnectionChange(int connType) {
        // Example: TYPE_WIFI (1) gives 1, TYPE_MOBILE (0) gives 2, -1 gives 0, and TYPE_ETHERNET
        // (9) falls through to 3.
        currNetType = connType == ConnectivityManager.TYPE_WIFI ? 1 : connType == ConnectivityManager.TYPE_MOBILE ? 2 : connType == -1 ? 0 : 3;
        Log.w(TAG, "onConnectionChange: netType->" + currNetType);
    }

    public int getCurrNetType() {
        return currNetType;
    }

    public int getCurrBattery() {
        return currBattery;
    }

    /** Wi-Fi signal level 0..4 */
    public int getWifiStrength() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // calculateSignalLevel spreads RSSI over 5 levels, so -50 dBm gives 4 and -100 dBm gives
        // 0.
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }

    /** mobile signal level 0..4 */
    public int getMobileStrength() {
        return mobileStrength;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the first one;
        // takeRoomId then picks up a new roomid from its link.
        setIntent(intent);
        takeRoomId(intent);
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onNewIntent", "", intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoManager.onActivityResult(this, requestCode, resultCode, data);
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onActivityResult", "", data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onAttachedToWindow", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onStart", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onRestart", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onResume", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onPause", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onStop", "");
    }

    @Override
    protected void onDestroy() {
        // The receivers and the signal listener are removed before forwarding and before
        // super.onDestroy, so no broadcast or signal callback reaches a destroyed activity.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(networkChangeReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_NONE);
        FYJavaJsBridge.reflectThirdSdkLifeCycle("onDestroy", "");
        super.onDestroy();
    }
}
