/*
 * Wraps a web layout supplied by a HotelWebLayoutService found through ServiceCenter, forwarding
 * creation, display, progress-bar, background and activity-result calls to it. Each instance looks
 * the service up once, in its field initialiser, which runs before the constructor body. When no
 * service is found, every call does nothing and getWebLayout returns null, so callers must cope
 * with a null layout.
 */
package com.velralio.android.hotelcontainer.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.ihotelextra.service.HotelWebLayoutService;

public class HotelWebLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every method below checks it before forwarding.
     */
    private final HotelWebLayoutService webLayoutService = (HotelWebLayoutService) ServiceCenter.getService(HotelWebLayoutService.class.getName());

    /**
     * Unlike the other methods, the constructor has no patch hook; it asks the service to build
     * the layout at once from activity, title, jumpUrl and isMatchParent.
     */
    public HotelWebLayout(Activity activity, String title, String jumpUrl, boolean isMatchParent) {
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            hotelWebLayoutService.creatWebLayout(activity, title, jumpUrl, isMatchParent);
        }
    }

    /**
     * Returns the service's layout, or null when there is no service or when a patch returns null.
     */
    public RelativeLayout getWebLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2988, new Class[0], RelativeLayout.class);
        if (result.isSupported) {
            return (RelativeLayout) result.result;
        }
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            return hotelWebLayoutService.getWebLayout();
        }
        return null;
    }

    /**
     * Passes all three arguments unchanged to the service.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2990, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            hotelWebLayoutService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Like the other forwards, this is a silent no-op without a service; no error is reported.
     */
    public void setBackgroundTransparent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            hotelWebLayoutService.setBackgroundTransparent();
        }
    }

    public void setProgressBarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2986, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            hotelWebLayoutService.setProgressBarVisibility(visibility);
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelWebLayoutService hotelWebLayoutService = this.webLayoutService;
        if (hotelWebLayoutService != null) {
            hotelWebLayoutService.show();
        }
    }
}
