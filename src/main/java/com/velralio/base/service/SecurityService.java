/*
 * Hands out one ISecurityService, fetched from ServiceCenter by a fixed key and cached in static
 * volatile fields. An installed Robust patch for getSecurityService is tried first. A found
 * service is reused on later calls. If the lookup returns null, an error is logged and a stub is
 * returned that performs no cryptography: its byte methods give empty arrays and its string
 * methods give empty strings or null.
 */
package com.velralio.base.service;

import android.content.Context;

import com.velralio.base.interfaces.ISecurityService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecurityService {
    private static volatile ISecurityService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private SecurityService() {

    }

    public static ISecurityService getSecurityService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5182, new Class[0],
                ISecurityService.class);
        if (result.isSupported) {
            return (ISecurityService) result.result;
        }
        // A false serviceFound makes each call query ServiceCenter again, with no lock, until a
        // real service is found.
        if (!serviceFound || instance == null) {
            instance = (ISecurityService) ServiceCenter.getService("ELong_SDK_Security");
            if (instance != null) {
                serviceFound = true;
            }else{
                serviceFound = false;
                LogUtil.e("====================== error : can not find SecurityService, please check it  ===================");
                //  用假的service，保证不会崩溃
                instance = new ISecurityService() {
                    // Both two-letter methods return an empty string in the stub, whatever
                    // context, algorithm or key is given.
                    @Override
                    public String a2(Context packageContext, int algorithm, String key) {
                        return "";
                    }

                    @Override
                    public String a3(Context packageContext, int algorithm, String key) {
                        return "";
                    }

                    // Every byte-array encrypt and decrypt variant returns a new empty array,
                    // never null, so callers see length 0 rather than a NullPointerException.
                    @Override
                    public byte[] encrypt(String value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] encryptHttp(String value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] decryptHttp(byte[] value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] encryptAuth(String value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] encryptTrack(String value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] decryptTrack(byte[] value) {
                        return new byte[0];
                    }

                    @Override
                    public byte[] encryptTrainHy(String value) {
                        return new byte[0];
                    }

                    // The Context-based encrypt and decrypt return null, unlike the byte-array
                    // methods and a2/a3, so their callers need a null check while the stub is
                    // active.
                    @Override
                    public String encrypt(Context packageContext, int algorithm, String key) {
                        return null;
                    }

                    @Override
                    public String decrypt(Context packageContext, int algorithm, String key) {
                        return null;
                    }

                    // decrypt on a byte array gives an empty array regardless of encSrc, even when
                    // encSrc is null.
                    @Override
                    public byte[] decrypt(byte[] encSrc) {
                        return new byte[0];
                    }
                };

            }
        }

        return instance;

    }
}
