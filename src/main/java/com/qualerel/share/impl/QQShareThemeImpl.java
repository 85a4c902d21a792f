/*
 * Guards a QQ share. share() asks ShareSDK for the QQ platform and hands off to
 * DirectShareThemeImpl only when the platform exists and reports a valid client. Otherwise it
 * shows a short toast and does nothing else.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareConstants;

public class QQShareThemeImpl extends DirectShareThemeImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public QQShareThemeImpl(String platformName) {
        super(platformName);
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 36250,
                new Class[]{Context.class, Platform.ShareParams.class}, void.class).isSupported) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(ShareConstants.PLATFORM_QQ);
        // A missing platform and an invalid client are handled alike. In that case super.share is
        // never reached, so no listener is notified and no call is built.
        if (platform != null && platform.isClientValid()) {
            super.share(context, shareParams);
        } else {
            Toast.makeText(context, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
