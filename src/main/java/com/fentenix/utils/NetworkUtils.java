/*
 * Answers questions about the current network through the connectivity service of
 * DeviceInfo.getInstance(), and holds the logged-in user's session in a static field. Each network
 * check looks up the active network afresh, so results follow changes. With no active network the
 * checks give false and the name gives "". NetworkTypeUtils scans the interfaces for a local IPv4
 * address.
 */
package com.fentenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.DeviceInfo;
import com.fentenix.log.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The active network of the context set on DeviceInfo, and the logged-in user's session.
 */
public class NetworkUtils {
    /**
     * Null until setUserSession is called; one value is shared by the whole process.
     */
    private static UserSession userSession;

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) DeviceInfo.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give null, which every caller below treats
        // as no network.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = getActiveNetwork();
        // Only the type is tested, not the connected state, so a mobile network that is still
        // connecting counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "" without one.
     */
    public static String getNetworkName() {
        NetworkInfo info = getActiveNetwork();
        return info != null ? info.getTypeName() : "";
    }

    public static UserSession getUserSession() {
        return userSession;
    }

    public static void setUserSession(UserSession session) {
        userSession = session;
    }

    public static class NetworkTypeUtils {

        /**
         * The first IPv4 address of an interface that is up and not the loopback, or null.
         */
        public static String getMobileIpAddress() {
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!nif.isUp() || nif.isLoopback()) {
                        continue;
                    }
                    for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                        // IPv6 addresses are passed over, so an interface with only IPv6 yields
                        // nothing and the scan moves to the next interface.
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                Logger.error("NetworkUtils", "getMobileIpAddress fail " + e);
            }
            return null;
        }
    }
}
