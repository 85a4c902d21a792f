/*
 * Share theme that, on each share call, builds a new ScreenShotSharePage and shows it. It hands
 * the page the stored share listener plus the extraConfig and mPlatformActionListener inherited
 * from ShareThemeImpl. setShareListener must be called before share for the listener to reach the
 * page.
 */
package com.qualerel.android.module.screenshot;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.IShareTheme;
import com.qualerel.share.ShareThemeImpl;

public class ScreenShotShareImpl extends ShareThemeImpl implements IShareTheme {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ScreenShotSharePage sharePage;

    private ScreenShotSharePage.ScreenShotShareListener shareListener;

    /**
     * Null until share runs; after that it returns the page from the latest call.
     */
    public ScreenShotSharePage getSharePage() {
        return sharePage;
    }

    public void setShareListener(ScreenShotSharePage.ScreenShotShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 27473, new Class[]{Context.class, Platform.ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call makes a fresh page, so a listener set after share only applies to the next
        // page.
        sharePage = new ScreenShotSharePage(null);
        sharePage.setShareListener(shareListener);
        sharePage.setExtraConfig(extraConfig);
        sharePage.setPlatformActionListener(mPlatformActionListener);
        sharePage.show(context);
    }

    @Override
    public ShareThemeImpl getImpl() {
        return this;
    }

}
