/*
 * Guards a QZone share. share() asks ShareSDK for the QZone platform and passes on to
 * DirectShareThemeImpl only when the platform exists and has a valid client. Otherwise it shows
 * the same toast text that QQShareThemeImpl uses.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareConstants;

public class QZoneShareThemeImpl extends DirectShareThemeImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public QZoneShareThemeImpl(String platformName) {
        super(platformName);
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 36251,
                new Class[]{Context.class, Platform.ShareParams.class}, void.class).isSupported) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(ShareConstants.PLATFORM_QQ_ZONE);
        // Without a valid client the share stops here, before any listener hears beforeShare.
        if (platform != null && platform.isClientValid()) {
            super.share(context, shareParams);
        } else {
            Toast.makeText(context, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
