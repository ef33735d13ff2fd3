/*
 * Delegates every hostname check to the verifier that HttpsURLConnection held as default when this
 * class was loaded, so later changes to that default do not reach it.
 */
package com.jalveren.gamesdk.controller;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的https主机名验证.
 *
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname,SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

    public PlatformHostnameVerifier()
    {
    }
}
