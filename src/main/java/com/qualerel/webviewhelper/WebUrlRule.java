/*
 * Reads marker substrings in a WebView URL to pick the page's behaviour and layout type, and fills
 * placeholder tokens in a URL with runtime values. Every check is a plain substring test, so a
 * marker matches anywhere in the URL, even inside a longer word. applyRules drives a
 * caller-supplied RuleUrlParamHandle in a fixed order: it reports the raw URL first, calls
 * ruleHideBottom on every URL, and calls each other callback only when its marker is present. The
 * replace helpers each return a new string, so they can be chained one token after another.
 */
package com.qualerel.webviewhelper;

import android.text.TextUtils;

/**
 * URL中包含字段来控制webview行为
 *
 */

public class WebUrlRule {
    // URL参数定义
    public static String goBackFlag = "wvc1=1"; // 覆写后退
    public static String wvc2Flag = "wvc2=1";   // 隐藏系统返回导航(显示自定义返回导航)
    public static String hideShareFlag = "wvc3=1"; // 去除分享标记，隐藏webview右上角分享按钮
    public static String wvc4Flag = "wvc4=1"; // 预留
    public static String wvc5Flag = "wvc5=1"; // 预留
    public static String hideHeaderFlag = "wvc6=1"; // 隐藏自带导航栏
    public static String showBackCloseFlag = "wvc7=1"; // 显示返回关闭按钮
    public static String showOnlyCloseFlag = "wvc8=1"; // 只显示关闭按钮
    /**
     * Unlike the wvc flags this marker carries no "=1" value, so its bare presence anywhere in the
     * URL is enough to match.
     */
    public static String backForCloseFlag = "tcwvcclose"; //如果url中含有这个关键字，添加一个x到左上角，点击关闭当前页面

    // 登录标记
    public static final String loginFlag = "tcwvclogin";

    /**
     * url是否包含登录标记
     *
     * @param url
     * @return
     */
    public static boolean isLoginUrl(String url) {
        // The URL must not be null, because String.contains is called on it directly; isWsqUrl
        // guards against null and empty input, but this method does not.
        return url.contains(loginFlag);
    }


    /**
     * 获取要跳转的webview类型，只有 wsq需特殊处理，其他暂时都先走普通webview这样方式
     *
     * @param url
     * @return
     */
    public static boolean isWsqUrl(String url) {
        // Null and empty URLs both give false, so callers may pass an unchecked URL here.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("wsq")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 替换用户cid
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceCid(String url, String param) {
        // String.replace swaps every occurrence of the literal token, not only the first; if the
        // token is absent the same text comes back. Each replace method below works the same way
        // on its own token.
        return url.replace("tcwvcid", param);
    }

    /**
     * 替换渠道号
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceScid(String url, String param) {
        return url.replace("tcwvscid", param);
    }

    /**
     * 替换经度/longitude
     */
    public static String replaceLon(String url, String param) {
        return url.replace("tcwvlon", param);
    }

    /**
     * 替换纬度/latitude
     */
    public static String replaceLat(String url, String param) {
        return url.replace("tcwvlat", param);
    }

    /**
     * 替换用户pid
     *
     * @param url
     * @param param
     * @return
     */
    public static String replacePid(String url, String param) {
        return url.replace("tcwvpid", param);
    }

    /**
     * 替换服务id
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceSpid(String url, String param) {
        return url.replace("tcwvspid", param);
    }

    /**
     * 替换版本号
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceVer(String url, String param) {
        return url.replace("tcwvver", param);
    }

    /**
     * 替换vtp参数
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceVtp(String url, String param) {
        return url.replace("tcwvvtp", param);
    }

    /**
     * 替换refId
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceRefId(String url, String param) {
        return url.replace("tcwvrefid", param);
    }

    /**
     * 替换设备id
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceDeviceId(String url, String param) {
        return url.replace("tcwvdeviceid", param);

    }

    /**
     * 替换mid
     *
     * @param url
     * @param param
     * @return
     */
    public static String replaceMid(String url, String param) {
        return url.replace("tcwvmid", param);
    }


    /**
     * 根据url内容解析webview显示类型，未匹配时返回默认类型
     *
     * @param url
     * @param defaultType
     * @return
     */
    public static int parseLayoutType(String url, int defaultType) {
        // Null or empty input returns defaultType unchanged.
        if (TextUtils.isEmpty(url)) {
            return defaultType;
        }
        // Markers are tested in the order 0, 1, 2 and the first hit wins: a URL holding both
        // wv_laytype2 and wv_laytype1 gives 1, and wv_laytype10 also matches the 1 check because
        // contains tests substrings.
        if (url.contains("wv_laytype0")) {
            defaultType = 0;
        } else if (url.contains("wv_laytype1")) {
            defaultType = 1;
        } else if (url.contains("wv_laytype2")) {
            defaultType = 2;
        }
        return defaultType;

    }



    /**
     * url是否包含定制字符串的处理
     */
    public interface RuleUrlParamHandle {
        /**
         * Receives the whole URL before any other callback, so the handler can read markers that
         * have no dedicated callback.
         */
        void ruleOther(String param);

        void ruleGoBack();

        void ruleHideShare();

        void ruleHideBottom();

        void ruleHideHeader();

        void ruleBackForClose();

        void ruleShowBackClose();

        void ruleShowOnlyClose();
    }


    /**
     * 根据url中包含的标记回调对应的处理
     */
    public static void applyRules(String url, RuleUrlParamHandle paramHandle) {
        // A null handler makes the call a no-op; otherwise url must be non-null, since it goes to
        // ruleOther and then to contains.
        if (paramHandle == null) {
            return;
        }
        paramHandle.ruleOther(url);
        // wvc1=1代表后退
        if (url.contains(goBackFlag)) {
            paramHandle.ruleGoBack();
        }
        // tcwvcclose 如果url中含有这个关键字，添加一个x到左上角，点击关闭当前页面
        if (url.contains(backForCloseFlag)) {
            paramHandle.ruleBackForClose();

        }
        // 始终隐藏底部
        paramHandle.ruleHideBottom();
        // wvc3=1代表去除分享标记，隐藏webview右上角分享按钮
        if (url.contains(hideShareFlag)) {
            paramHandle.ruleHideShare();
        }

        // wvc6=1代表，隐藏Header
        if (url.contains(hideHeaderFlag)) {
            paramHandle.ruleHideHeader();
        }
        // wvc7=1代表，显示返回关闭按钮
        if (url.contains(showBackCloseFlag)) {
            paramHandle.ruleShowBackClose();
        }
        // wvc8=1代表，只显示关闭按钮
        if (url.contains(showOnlyCloseFlag)) {
            paramHandle.ruleShowOnlyClose();
        }
    }

}
