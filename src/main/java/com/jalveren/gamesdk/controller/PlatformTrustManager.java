/*
 * X509TrustManager that forwards server checks, client checks and the accepted-issuer list to the
 * platform's default trust manager, which is looked up on first use. Certificate rejections come
 * back as an unchecked IllegalArgumentException instead of CertificateException.
 */
package com.jalveren.gamesdk.controller;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的https证书验证.
 *
 */
public final class PlatformTrustManager implements X509TrustManager 
{
    private static X509TrustManager platform;

    /**
     * Synchronized so that only one thread builds the delegate. A null KeyStore makes the factory
     * use the system's default trust store, and the first X509TrustManager among its managers is
     * kept.
     */
    private static synchronized X509TrustManager platform()
    {
        if (platform == null)
        {
            try
            {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers())
                {
                    if (tm instanceof X509TrustManager)
                    {
                        platform = (X509TrustManager) tm;
                        break;
                    }
                }
            }
            catch (GeneralSecurityException e)
            {
                // A lookup failure surfaces as IllegalStateException and leaves platform null, so
                // the next call tries again.
                throw new IllegalStateException(e);
            }
            if (platform == null)
                throw new IllegalStateException("No X509TrustManager available");
        }
        return platform;
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
    {
        try
        {
            platform().checkServerTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            // Rethrown unchecked because this override declares no CertificateException. Callers
            // must catch IllegalArgumentException to detect a rejected chain.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
    {
        try
        {
            platform().checkClientTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() 
    {
        return platform().getAcceptedIssuers();
    }
}
