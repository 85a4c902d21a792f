package com.qualerel.android.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * Pairs a ciphertext string with its original plaintext.
 */
public class TravelerEncrypt implements Serializable{
    public String ciphertext; //密文
    public String originaltext;//原文
}
