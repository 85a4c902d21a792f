/*
 * Unlike its sibling payloads, built through a constructor that stores value as given.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 加解密结果
 */
public class EncryptDecryptResultEntity {
    public String value;

    public EncryptDecryptResultEntity(String value) {
        this.value = value;
    }
}
