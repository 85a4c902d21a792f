/*
 * Shares through a direct theme that turns off SSO in its call builder. Before sending, share()
 * asks ShareSDK for a platform and continues only if it exists with a valid client; otherwise it
 * shows a short toast.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeiboShareThemeImpl extends DirectShareThemeImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiboShareThemeImpl(String platformName) {
        super(platformName);

        // This is set once on the shared builder, so every call this instance builds has SSO
        // turned off.
        shareCallBuilder.setDisableSSO(true);
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 36254,
                new Class[]{Context.class, Platform.ShareParams.class}, void.class).isSupported) {
            return;
        }

        Platform platform = ShareSDK.getPlatform("");
        // Without a valid client nothing is sent and no listener is told.
        if (platform != null && platform.isClientValid()) {
            super.share(context, shareParams);
        } else {
            Toast.makeText(context, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
        }

    }
}
