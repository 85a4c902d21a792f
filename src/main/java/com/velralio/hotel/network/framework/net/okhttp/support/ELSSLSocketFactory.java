/*
 * Lazily builds one shared TLS context whose sole trust manager is an ELX509TrustManager, and
 * hands out that context's socket factory; the context is created on the first getSocketFactory
 * call and reused by every later call.
 */
package com.velralio.hotel.network.framework.net.okhttp.support;

import com.velralio.hotel.network.lib.net.RemoteService;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ELSSLSocketFactory {

    private static final String TAG = "ELSSLSocketFactory";

    private static SSLContext sslContext;

    private static SSLContext createSslContext() throws Exception{
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is offered, and a fresh
        // SecureRandom seeds the handshakes.
        sslContext.init(null,new TrustManager[]{new ELX509TrustManager()},new SecureRandom());
        return sslContext;
    }
    public static SSLSocketFactory getSocketFactory(){

        if(sslContext == null){
            try {
                sslContext = createSslContext();
            }catch (Exception e){
                e.printStackTrace();
                RemoteService.logError(TAG, e);
            }
        }

        return sslContext.getSocketFactory();
    }

}
