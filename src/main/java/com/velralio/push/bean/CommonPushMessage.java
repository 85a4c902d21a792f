/*
 * Serializable carrier for one incoming push. It holds the receiving channel, the raw push-service
 * text, the third-party title and body, and custom payload extras as a Bundle. All fields are
 * public and set directly.
 */
package com.velralio.push.bean;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CommonPushMessage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 接收的channel
     */
    public String pushChannel;
    /**
     * 推送服务的文本
     */
    public String pushServerContent;
    /**
     * 第三方推送平台中的文本标题
     */
    public String title;
    /**
     * 第三方推送平台中的文本内容
     */
    public String describeContent;
    /**
     * 自定义payload参数
     */
    public Bundle customParam;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6771, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String fields are quoted and null ones print as null. The Bundle is unquoted and
        // rendered by its own toString.
        return "CommonPushMessage{" +
                "pushChannel='" + pushChannel + '\'' +
                ", pushServerContent='" + pushServerContent + '\'' +
                ", title='" + title + '\'' +
                ", describeContent='" + describeContent + '\'' +
                ", customParam=" + customParam +
                '}';
    }
}
