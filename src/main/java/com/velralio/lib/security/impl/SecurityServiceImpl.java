/*
 * Implements ISecurityService as a thin pass-through to the static Crypto class, with no checks or
 * conversion of its own, so null, empty or failing input behaves however Crypto handles it.
 * Methods taking a Context and key type map onto Crypto.a2 and Crypto.a3, and the byte-array
 * methods call the Crypto encrypt and decrypt variants of the same name.
 */
package com.velralio.lib.security.impl;

import android.content.Context;

import com.velralio.base.interfaces.ISecurityService;
import com.qualerel.crypto.Crypto;

public class SecurityServiceImpl implements ISecurityService {

    @Override
    public String decrypt(Context context, int keyType, String token) {
        // This is the same call as a3 below, so both methods return the same result for the same
        // arguments.
        return Crypto.a3(context, keyType, token);
    }

    @Override
    public String encrypt(Context context, int keyType, String data) {
        // This is the same call as a2 below.
        return Crypto.a2(context, keyType, data);
    }

    @Override
    public byte[] encrypt(String data) {
        return Crypto.encrypt(data);
    }

    @Override
    public byte[] encryptHttp(String data) {
        return Crypto.encryptHttp(data);
    }

    @Override
    public byte[] encryptTrack(String data) {
        return Crypto.encryptTrack(data);
    }

    @Override
    public byte[] encryptTrainHy(String data) {
        return Crypto.encryptTrainHy(data);
    }

    @Override
    public byte[] encryptAuth(String data) {
        return Crypto.encryptAuth(data);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return Crypto.decrypt(data);
    }

    @Override
    public byte[] decryptTrack(byte[] data) {
        return Crypto.decryptTrack(data);
    }

    @Override
    public byte[] decryptHttp(byte[] data) {
        return Crypto.decryptHttp(data);
    }

    @Override
    public String a3(Context context, int keyType, String data) {
        return Crypto.a3(context, keyType, data);
    }

    @Override
    public String a2(Context context, int keyType, String data) {
        return Crypto.a2(context, keyType, data);
    }
}
