/*
 * Opens hotel-related screens by route name. Each public method first offers the call to
 * PatchProxy, which runs an installed hot patch instead of the body when there is one. Otherwise
 * the method either passes a module name and a page name to URLNativeH5Imp.gotoNativeBridge or
 * builds a URLBridge route itself. All methods share the static changeQuickRedirect hook. Methods
 * that take a requestCode forward it to the route, and openInvoiceHeader also checks the User
 * singleton to choose its page.
 */
package com.velralio.android.hotelproxy.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;

/**
 * URLbridge跳转原生activity
 */
public class URLbridgeMethod {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class. While it is null, no patch
     * applies and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消息中心(只有url)
     */
    public void openMessageCenter(Activity aty, int requestCode) {
        // When a patch handles this call, isSupported is true and the route below is skipped. The
        // int is boxed because proxy takes an Object array, and Integer.TYPE describes the
        // primitive parameter so the patch can match the signature.
        if (PatchProxy.proxy(new Object[]{aty, new Integer(requestCode)}, this, changeQuickRedirect, false, 3115, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The message center gets an empty bundle, so only the module "message", the page "center"
        // and requestCode select and shape the target.
        Bundle extraBundle = new Bundle();
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        nativeH5Imp.gotoNativeBridge(aty, extraBundle, "message", "center", requestCode);
    }

    /**
     * 国际酒店列表(只有url)
     */
    public void openGlobalHotel(Activity aty, Bundle extraBundle) {
        if (PatchProxy.proxy(new Object[]{aty, extraBundle}, this, changeQuickRedirect, false, 3120, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bundle ends the call without navigating, so callers must pass a bundle even when
        // it carries no extras.
        if (extraBundle == null) {
            return;
        }
        // url路由规则
        URLBridge.route("internationalHotel", "globalHotel").withBundle(extraBundle).open(aty);
    }

    /**
     * 订单列表(只有url)
     *
     * @param aty 容器
     */
    public void openOrderCenter(Activity aty, Bundle extraBundle) {
        if (PatchProxy.proxy(new Object[]{aty, extraBundle}, this, changeQuickRedirect, false, 3118, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Routes with a new empty Bundle. CLEAR_TOP together with SINGLE_TOP makes Android reuse
        // an order center that is already in the task: it finishes the activities above it and
        // delivers the intent to the existing instance's onNewIntent instead of stacking a second
        // copy.
        URLBridge.route("orderCenter", "all").withBundle(new Bundle()).setJumpCode(-1)
                .setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).open(aty);
    }

    /**
     * 国内首页(只有url)
     */
    public void openHotelHome(Activity aty, Bundle extraBundle) {
        if (PatchProxy.proxy(new Object[]{aty, extraBundle}, this, changeQuickRedirect, false, 3117, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        // Calls the gotoNativeBridge overload that takes no request code.
        nativeH5Imp.gotoNativeBridge(aty, extraBundle, "hotel", "hotelHome");
    }

    /**
     * H5专题 （只有URL）
     */
    public void openHotelWebView(Activity aty, Bundle extraBundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{aty, extraBundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 3116, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // url路由规则
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        // Forwards requestCode along with module "hotel" and page "hotelWebView".
        nativeH5Imp.gotoNativeBridge(aty, extraBundle, "hotel", "hotelWebView", requestCode);
    }

    /**
     * 去填写页面(只有URL)
     */
    public void openHotelWrite(Activity activity, Bundle extraBundle) {
        if (PatchProxy.proxy(new Object[]{activity, extraBundle}, this, changeQuickRedirect, false, 3113, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        // Same target as openHotelWriteForResult, but it uses the overload without a request code.
        nativeH5Imp.gotoNativeBridge(activity, extraBundle, "hotel", "hotelWrite");
    }

    /**
     * 去填写页面(只有URL)
     */
    public void openHotelWriteForResult(Activity activity, Bundle extraBundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, extraBundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 3114, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        // Forwards requestCode, which is the only difference from openHotelWrite.
        nativeH5Imp.gotoNativeBridge(activity, extraBundle, "hotel", "hotelWrite", requestCode);
    }

    /**
     * 公共地址页（只有url）
     */
    public void openCommonAddress(Activity activity, Bundle extraBundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, extraBundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 3112, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
        // Uses module "address" rather than "hotel" and forwards requestCode.
        nativeH5Imp.gotoNativeBridge(activity, extraBundle, "address", "commonAddress", requestCode);
    }

    public void openInvoiceHeader(Activity activity, Bundle extraBundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, extraBundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 3111, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logged-in users go to the "invoiceHeaderList" page and everyone else to "invoiceHeader".
        // Both pages are under the orderCenter module and receive the same bundle and requestCode.
        if (User.getInstance().isLogin()) {
            URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
            nativeH5Imp.gotoNativeBridge(activity, extraBundle, "orderCenter",
                    "invoiceHeaderList", requestCode);
        } else {
            URLNativeH5Imp nativeH5Imp = new URLNativeH5Imp();
            nativeH5Imp.gotoNativeBridge(activity, extraBundle, "orderCenter",
                    "invoiceHeader", requestCode);
        }
    }

    /**
     * 国际酒店--我的首页(只有url)
     */
    public void openMyHome(Activity aty, Bundle extraBundle) {
        if (PatchProxy.proxy(new Object[]{aty, extraBundle}, this, changeQuickRedirect, false, 3119, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in openGlobalHotel, a null bundle ends the call without routing.
        if (extraBundle == null) {
            return;
        }
        // url路由规则
        URLBridge.route("hotel", "myHome").withBundle(extraBundle).open(aty);
    }

}
