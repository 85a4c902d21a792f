/*
 * Binds each direct share target to a platform name and to one implementation object, built once
 * when the enum initialises. The platform methods in ShareAPIEntry pick a constant, and doShare
 * calls getImpl, sets the listener and configs on that object, then calls its share method. Since
 * each constant holds a single instance, consecutive shares on one theme reuse and reconfigure the
 * same object.
 */
package com.qualerel.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.share.impl.DirectShareThemeImpl;
import com.qualerel.share.impl.QQShareThemeImpl;
import com.qualerel.share.impl.QZoneShareThemeImpl;
import com.qualerel.share.impl.WechatShareThemeImpl;
import com.qualerel.share.impl.WeiboShareThemeImpl;

/**
 * 自主直接，分享执行逻辑入口
 */
public enum ShareTheme implements ShareConstants, IShareTheme {
    //----------------------------------------------------------------------------------PLATFORM_WECHAT
    DIRECT_WECHAT(new WechatShareThemeImpl(ShareConstants.PLATFORM_WECHAT)),
    DIRECT_WECHAT_MOMENTS(new WechatShareThemeImpl(ShareConstants.PLATFORM_WECHAT_MOMENTS)),
    DIRECT_WECHAT_FAVORITE(new WechatShareThemeImpl(ShareConstants.PLATFORM_WECHAT_FAVORITE)),
    //----------------------------------------------------------------------------------PLATFORM_SMS
    DIRECT_SHORT_MESSAGE(new DirectShareThemeImpl(ShareConstants.PLATFORM_SHORT_MESSAGE)),
    //----------------------------------------------------------------------------------PLATFORM_QQ
    DIRECT_QQ(new QQShareThemeImpl(ShareConstants.PLATFORM_QQ)),
    DIRECT_QZONE(new QZoneShareThemeImpl(ShareConstants.PLATFORM_QQ_ZONE)),
    //----------------------------------------------------------------------------------PLATFORM_WEIBO
    DIRECT_SINA_WEIBO(new WeiboShareThemeImpl(ShareConstants.PLATFORM_SINA_WEIBO));

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every caller of this constant; its mutable fields carry the settings of the latest
     * share.
     */
    private final ShareThemeImpl impl;

    ShareTheme(ShareThemeImpl impl) {
        this.impl = impl;
    }

    /**
     * doShare checks the type of the returned object against DirectShareThemeImpl to decide
     * whether the global listener applies.
     */
    public ShareThemeImpl getImpl() {
        return impl;
    }
}
