/*
 * Supplies TLS sockets to Apache HTTP client code from its own TLS SSLContext. That context uses
 * an X509 trust manager that rejects an empty server chain and hands every other check to the
 * platform's default trust manager. Layered sockets are checked against the host name with the
 * inherited verifier before they are returned.
 */
package com.velralio.hotel.network.framework.net.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 用于替换掉HTTPS谋数的SSLScocketFactory
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

    /**
     * Consulted by PatchProxy.proxy; when the proxy reports isSupported, the method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the field is initialized but only usable after sslContext.init runs at the end of
     * the constructor.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The parent keeps the truststore argument; sockets from this class come from sslContext,
        // whose trust decisions come from the system default store set up in
        // getDefaultTrustManager.
        super(truststore);

        // Looked up once per factory and captured by the anonymous trust manager below.
        final X509TrustManager defaultTrustManager = getDefaultTrustManager();

        X509TrustManager tm = new X509TrustManager() {
            public static ChangeQuickRedirect changeQuickRedirect;



            // Client checks go to the default manager unchanged.
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (PatchProxy.proxy(new Object[]{chain, authType}, this, changeQuickRedirect, false, 6014,
                        new Class[]{X509Certificate[].class, String.class}, void.class).isSupported) {
                    return;
                }

                //拒绝空证书链，并由系统默认信任管理器校验证书链
                if(chain == null || chain.length == 0){
                    throw new CertificateException();
                }
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }


        };

        // Null key managers mean no client certificate is offered; a null SecureRandom makes the
        // context use its default source.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    /**
     * Initializing the factory with a null KeyStore loads the platform's default CA set; the first
     * X509TrustManager found is returned, and if there is none the KeyStoreException propagates
     * out of the constructor.
     */
    private static X509TrustManager getDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager manager : tmf.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Wraps an already connected socket, such as one tunnelled through a proxy, in TLS for the
     * given host.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socket, host, new Integer(port),
                new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6012,
                new Class[]{Socket.class, String.class, int.class, boolean.class}, Socket.class);
        if (result.isSupported) {
            return (Socket) result.result;
        }
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The Apache verifier throws an IOException when the host doesn't match the server
        // certificate, so the socket is not returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6013, new Class[0],
                Socket.class);
        if (result.isSupported) {
            return (Socket) result.result;
        }
        // Returns an unconnected socket; no host name is known yet, so no name check happens here.
        return sslContext.getSocketFactory().createSocket();
    }

}
