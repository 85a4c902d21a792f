/*
 * Carries an encrypted id and an order code, both null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class SceneryOpenPlatformCancelOrderReqBody {

    public String EncryptionId;
    public String OrderCode;
}
