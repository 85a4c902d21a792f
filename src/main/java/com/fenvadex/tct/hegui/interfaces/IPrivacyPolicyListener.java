package com.fenvadex.tct.hegui.interfaces;

/**
 * 协议view回调接口
 */
public interface IPrivacyPolicyListener {

    /**
     * 下一步
     */
    void next();

    /**
     * 同意协议
     */
    void agree();

    /**
     * 不同意协议
     */
    void disAgree();
}
