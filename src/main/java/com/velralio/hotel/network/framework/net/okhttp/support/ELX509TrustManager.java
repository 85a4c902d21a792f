/*
 * Wraps the platform's default X509 trust manager: the constructor asks the default
 * TrustManagerFactory, initialised with a null key store so it uses the system trust store, for
 * its managers and keeps the first one, and each check method forwards to it. Server checks first
 * reject an empty chain with a CertificateException before delegating.
 */
package com.velralio.hotel.network.framework.net.okhttp.support;

import com.velralio.hotel.network.lib.net.RemoteService;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ELX509TrustManager implements X509TrustManager {

    private static final String TAG = "ELX509TrustManager";

    private X509TrustManager trustManager;

    public ELX509TrustManager() {
        try{
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            // An empty array is turned into an exception so it goes through the same catch and
            // logging path as any other factory failure, and the delegate field is then left null.
            if(trustManagers.length == 0){
                throw new NoSuchAlgorithmException("no trust manager found");
            }
            this.trustManager = (X509TrustManager) trustManagers[0];
        }catch (Exception e){
            e.printStackTrace();
            RemoteService.logError(TAG, e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            trustManager.checkClientTrusted(chain,authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain.length == 0) {
                throw new CertificateException();
            }
            trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
            return trustManager.getAcceptedIssuers();
    }
}
