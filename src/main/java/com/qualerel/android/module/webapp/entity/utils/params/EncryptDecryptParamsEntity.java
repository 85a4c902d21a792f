/*
 * One value string is the input; the answer comes back in EncryptDecryptResultEntity.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 加解密参数
 */
public class EncryptDecryptParamsEntity extends BaseParamsObject {
    public String value;
}
