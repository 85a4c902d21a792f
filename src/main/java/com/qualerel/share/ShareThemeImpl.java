/*
 * Base for per-platform share logic. doShare fills the three public fields through the setters and
 * then calls share with the application context and params, so subclasses find the listener and
 * configs in these fields while sharing. Each field keeps its value until the next setter call,
 * including across shares.
 */
package com.qualerel.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享实现入口
 */
public abstract class ShareThemeImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareDefaultConfig mDefaultConfig;
    /**
     * doShare sets this to a UIThreadPlatformActionListener, so results reported through it reach
     * the caller's listener on the main thread.
     */
    public PlatformActionListener mPlatformActionListener;
    public ShareExtraConfig extraConfig;

    /**
     * 设置额外配置
     *
     * @param extraConfig 额外配置
     */
    public void setExtraConfig(ShareExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    /**
     * @param platformActionListener 分享监听回调
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
    }

    /**
     * @param defaultConfig 默认文本配置
     */
    public void setShareDefaultConfig(ShareDefaultConfig defaultConfig) {
        mDefaultConfig = defaultConfig;
    }

    public abstract void share(Context context, Platform.ShareParams params);
}
