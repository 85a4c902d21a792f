/*
 * Serializable wallet setting entry pairing a shown name with its jump url.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class WalletSettingObj implements Serializable {

    public String showName;
    public String jumpUrl;
}
