/*
 * Sends a share through one platform whose name is fixed at construction. The constructor puts the
 * name into a RealShareCall builder. share() attaches the inherited mPlatformActionListener,
 * builds the call, notifies listeners and then sends the params. Subclasses override share() to
 * check or rewrite their input and then call this version.
 */
package com.qualerel.share.impl;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.RealShareCall;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareStateListener;
import com.qualerel.share.ShareThemeImpl;

public class DirectShareThemeImpl extends ShareThemeImpl {

    /**
     * Robust hot-fix hook: when a patch for a method is loaded, PatchProxy sends the call to the
     * patch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so subclass constructors can adjust it. One builder is kept per instance, so every
     * share() builds its call from the same settings.
     */
    public RealShareCall.ShareCallBuilder shareCallBuilder;
    private ShareStateListener stateListener;

    public DirectShareThemeImpl(String platformName) {
        shareCallBuilder = new RealShareCall.ShareCallBuilder();
        shareCallBuilder.setPlatformName(platformName);
    }

    public void setStateListener(ShareStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        // If a loaded patch handles this method (isSupported), the patch's work replaces the body
        // and nothing below runs.
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 36249,
                new Class[]{Context.class, Platform.ShareParams.class}, void.class).isSupported) {
            return;
        }
        RealShareCall shareCall = shareCallBuilder
                .setPlatformActionListener(mPlatformActionListener)
                .build(context);

        // The listener stays null until setStateListener is called, so it is only told about
        // shares that start after that call.
        if (stateListener != null) {
            stateListener.beforeShare(shareCall.getPlatform());
        }
        // This second notification happens only when the inherited listener is the UI-thread
        // wrapper and that wrapper holds a non-null inner listener. The inner listener receives
        // the platform's name rather than the Platform object.
        if (mPlatformActionListener instanceof ShareAPIEntry.UIThreadPlatformActionListener
                && ((ShareAPIEntry.UIThreadPlatformActionListener) mPlatformActionListener).getActionListener() != null) {
            ((ShareAPIEntry.UIThreadPlatformActionListener) mPlatformActionListener).getActionListener().beforeShare(shareCall.getPlatform().getName());
        }

        // Both notifications come before this call, so listeners hear beforeShare even if sending
        // then fails.
        shareCall.share(shareParams);

    }
}
