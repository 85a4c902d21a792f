/*
 * Plain holder describing a push failure: channel, code and message.
 */
package com.velralio.push.bean;

public class PushError {

    /**
     * 发生错误的通道
     */
    public String errorChannel;
    /**
     * 错误码
     */
    public String errorCode;
    /**
     * 错误描述
     */
    public String errorMessage;
}
