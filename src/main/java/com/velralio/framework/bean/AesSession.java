/*
 * Holds an AES key and a session key with a lifetime, and decides whether the pair may still be
 * used. The constructor records the creation time, so validity is measured from when the object
 * was built, while setAvailable lets a caller withdraw the session early. isSessionValid is static
 * and needs a non-null session.
 */
package com.velralio.framework.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Aes session
 */
public class AesSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * aes session 可用性标志（是否可用）
     */
    private boolean isAvailable = true;
    private String aesKey;
    private String sessionKey;
    /**
     * A duration in milliseconds, measured against the time elapsed since createTimeStamp, not an
     * absolute time.
     */
    private long expiredTime;// 过期时间
    private long createTimeStamp;// 创建时间

    public AesSession(String aesKey, String sessionKey, long expiredTime) {
        this.aesKey = aesKey;
        this.sessionKey = sessionKey;
        this.expiredTime = expiredTime;
        this.createTimeStamp = System.currentTimeMillis();
    }

    public static boolean isSessionValid(AesSession session) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{session}, null, changeQuickRedirect, true, 5754, new Class[]{AesSession.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!session.isAvailable) {
            return false;
        }
        // With expiredTime 60000, the session turns invalid once 60000 ms have passed since
        // construction, the boundary included; 0 or a negative value makes it invalid at once.
        if (System.currentTimeMillis() - session.createTimeStamp >= session.expiredTime) {
            return false;
        }
        return true;
    }

    public String getAesKey() {
        return aesKey;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * 设置aes session是否可用
     *
     * @param isAvailable
     */
    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5755, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AesSession [aesKey=" + aesKey + ", sessionKey=" + sessionKey
                + ", expiredTime=" + expiredTime + ", createTimeStamp="
                + createTimeStamp + ", isAvailable=" + isAvailable + "]";
    }

}
