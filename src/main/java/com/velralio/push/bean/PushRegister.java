package com.velralio.push.bean;

/**
 * 渠道注册结果：渠道名与该渠道的 token
 */
public class PushRegister {
    /**
     * 注册的channel
     */
    public String pushChannel;
    /**
     * 渠道返回的 token
     */
    public String pushToken;
}
