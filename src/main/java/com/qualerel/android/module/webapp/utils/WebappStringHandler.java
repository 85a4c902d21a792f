package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 处理轻应用框架中与String处理相关
 */

public class WebappStringHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对传入的被转义过的字符串进行反转义
     * @param txt 被转义过的字符串
     * @return 字符串的原始format
     */
    public static String unescapeHtml(String txt){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{txt}, null, changeQuickRedirect, true, 30928, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(txt)){
            txt = txt.replaceAll("&quot;", "\"");
            // The order matters, because &amp; is decoded before &lt; and &gt;. "&amp;lt;" becomes
            // "<", while "&amp;quot;" ends as "&quot;" because &quot; was already handled.
            txt = txt.replaceAll("&amp;", "&");
            txt = txt.replaceAll("&lt;", "<");
            txt = txt.replaceAll("&gt;", ">");
            txt = txt.replaceAll("&nbsp;", " ");
        }
        return txt;
    }

    /**
     * 根据传入的参数拼接字符串
     * 拼接的字符串可用于native与js进行通信
     * 返回的字符串可执行在webview中
     * @param funcName native注入的方法名称
     * @param params 元素的标签名或name
     * @param isElementId 为true时按标签名查找并取innerHTML，否则按name查找并取value
     * @return 拼接后的字符串
     */
    public static String buildElementScript(String funcName, String params, boolean isElementId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{funcName, params, new Byte(isElementId ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 30929, new Class[]{String.class, String.class, Boolean.TYPE},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String action = "getElementsByName";
        String attribute = "value";
        if (isElementId){
            action = "getElementsByTagName";
            attribute = "innerHTML";
        }
        // The params value is inserted between single quotes as-is, so it must not contain a
        // single quote. Only the first match is read, and '' is passed when nothing matches. The
        // window.Android checks make the script a no-op when the bridge or method is absent. For
        // example, funcName "getText", params "title" and isElementId true pass
        // document.getElementsByTagName('title')[0].innerHTML to window.Android.getText.
        return String.format("javascript:window.Android && window.Android.%s && window.Android.%s((function(){var h5txt = document.%s('%s'); if(h5txt.length>0){ return h5txt[0].%s;}return ''})());", funcName, funcName, action, params, attribute);
    }
}
