/*
 * Gives code anywhere in the process one shared place to read device and network facts. The
 * application Context set through setContext backs the telephony, receiver and Android ID lookups,
 * Build constants supply model and OS version, and network questions are forwarded to
 * NetworkUtils. setContext must be called before the Context-based methods, since until then they
 * fall back to null, "N/A" or an empty string. getNetworkAddress picks between the wlan0 scan in
 * getIpAddress and the mobile address from NetworkUtils, depending on the current connection.
 */
package com.fentenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fentenix.log.Logger;
import com.fentenix.utils.NetworkUtils;
import com.fentenix.utils.NetworkUtils.NetworkTypeUtils;
import com.fentenix.utils.UserSession;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holder for device and network facts. getDeviceId, getIpAddress, getModel and
 * getOsVersion keep their first non-null result for the life of the instance (for getDeviceId
 * that may be "N/A"); the other getters look it up on every call.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    public final static String TAG = DeviceInfo.class.getSimpleName();
    private Context context;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public int count = 0;
    public String text = "";
    public String detail = "";

    /**
     * Static, so it works through NetworkUtils alone, without the instance or a Context.
     */
    public static String getNetworkName() {
        return NetworkUtils.getNetworkName();
    }
    
    /**
     * Without a Context the receiver is not registered and null is returned, which is also what
     * Context.registerReceiver gives when no sticky broadcast matches.
     */
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (context != null) {
            return context.registerReceiver(receiver, filter);
        } else {
            return null;
        }
    }

    public final Object getSystemService(String name) {
        if (context != null) {
            return context.getSystemService(name);
        }
        
        return null;
    }

    /**
     * Keeps the application Context rather than the one passed in, so an Activity passed here is
     * not held for the life of the singleton; a null argument throws NullPointerException.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private String cachedValue = null;
    /**
     * Cache fields: null means not found yet, so a lookup that yields null is repeated on the next
     * call.
     */
    private String deviceId;
    private String ipAddress;
    private String model;
    private String osVersion;

    /**
     * 
     * getDeviceId:(获得deviceId)
     * 
     * @return String
     */
    public String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        // telephonyManager is null when no context is set; the NullPointerException that follows
        // is caught below and yields "N/A".
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // If the platform returns null, deviceId stays null and the next call queries again;
            // only a thrown exception leaves the lasting "N/A".
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            deviceId = "N/A";
            Logger.error(TAG, "get device id fail" + e.toString());
        }
        return deviceId;
    }

    /**
     * 取 wlan0 网卡上的第一个 IPv4 地址，找到后缓存
     */
    public String getIpAddress() {
        if (ipAddress != null) {
            return ipAddress;
        }
        try {
            List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interfaces are matched by display name, so only an interface named exactly wlan0
                // is scanned.
                if (!nif.getDisplayName().equals("wlan0"))
                    continue;

                List<InetAddress> addresses = Collections.list(nif
                        .getInetAddresses());
                // Returns the first IPv4 address in enumeration order; for an interface that lists
                // an IPv6 address and then an IPv4 one, the IPv6 address is skipped and the IPv4
                // one is cached and returned.
                for (InetAddress addr : addresses) {
                    if (addr instanceof Inet4Address) {
                        ipAddress = addr.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, "getHardwareAddress fail", ex);
        }
        // Reached when no wlan0 interface has an IPv4 address or enumeration fails; nothing is
        // cached, so the next call scans again.
        return null;
    }
    
    public String getNetworkAddress() {
            // Returns an empty string when offline, the wlan0 result (possibly null) on a
            // non-mobile connection, and the mobile address otherwise.
            if (NetworkUtils.isNetworkAvailable()) {
                    if (!NetworkUtils.isMobileNetwork()) {
                            return this.getIpAddress();
                    } else {
                            return NetworkTypeUtils.getMobileIpAddress();
                    }
            }
            return "";
    }

    public String getSessionId() {
        UserSession session = NetworkUtils.getUserSession();
        return session != null ? session.getInfo().getId() : "";
    }
    
    public String getModel() {
        if (model != null) {
            return model;
        }
        String ret = android.os.Build.MODEL;
        model = ret;
        return ret;
    }

    public String getOsVersion() {
        if (osVersion != null) {
            return osVersion;
        }
        String ret = android.os.Build.VERSION.RELEASE;
        osVersion = ret;
        return ret;
    }

    /**
     * 
     * getAndroidId:(获得android id)
     * 
     * @return String
     */
    public String getAndroidId() {
        // Not cached: read on every call, and an empty string when no Context is set or the lookup
        // returns null.
        String androidId = "";
        if (context != null) {
            androidId = Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

}
