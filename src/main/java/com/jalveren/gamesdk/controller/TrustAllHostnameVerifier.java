package com.jalveren.gamesdk.controller;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的https主机名验证.
 *
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String s,SSLSession sslsession) {
        return PLATFORM_VERIFIER.verify(s, sslsession);
    }

    public TrustAllHostnameVerifier()
    {
    }
}
