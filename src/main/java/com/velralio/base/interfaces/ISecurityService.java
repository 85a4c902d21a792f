/*
 * Declares paired encrypt and decrypt operations on strings and byte arrays, some of them per
 * purpose (http, auth, track, train). BasePrefUtil and DeviceInfoUtil call encrypt(String) and
 * decrypt(byte[]) and wrap the bytes in Base64 for storage.
 */
package com.velralio.base.interfaces;

import android.content.Context;

/**
 * Encryption of the security library, registered as "ELong_SDK_Security".
 */
public interface ISecurityService extends ILibService {
    String a2(Context packageContext, int algorithm, String key);

    String a3(Context packageContext, int algorithm, String key);

    byte[] encrypt(String value);

    byte[] encryptHttp(String value);

    byte[] decryptHttp(byte[] value);

    byte[] encryptAuth(String value);

    byte[] encryptTrack(String value);

    byte[] decryptTrack(byte[] value);

    byte[] encryptTrainHy(String value);

    String encrypt(Context packageContext, int algorithm, String key);

    String decrypt(Context packageContext, int algorithm, String key);

    byte[] decrypt(byte[] encSrc);
}
