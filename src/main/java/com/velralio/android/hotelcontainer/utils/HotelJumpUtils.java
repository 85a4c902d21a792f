/*
 * Builds navigation requests for the hotel module. Each public method packs its arguments into an
 * Android Bundle and starts a URLBridge inner router in the "hotel" group. The two jumpToUrl
 * methods use the "hotelnativeorh5jump" route, and the web-container methods use
 * "hotelcontainerwebcall". openPopupWeb and openWebEncoded both end in openWebContainer, and
 * openWebEncoded first rewrites query values through urlEncode. Container flags travel as the
 * strings "1" or "0", so the receiving page must read them with getString. Every method first
 * hands its arguments to PatchProxy, and when the result reports isSupported that result replaces
 * the method body.
 */
package com.velralio.android.hotelcontainer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

public class HotelJumpUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class together with that call's own arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void jumpToUrl(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2632, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The url is stored exactly as given, with no null or emptiness check.
        bundle.putString("url", url);
        URLBridge.createInnerRouter("hotel", "hotelnativeorh5jump").withBundle(bundle).start(context);
    }

    public static void jumpToUrlWithRequestCode(Context cxt, String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{cxt, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 2633, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The request code is stored as a string here, but openWebWithRequestCode stores it with
        // putInt, so the two routes expect different types under the same "requestCode" key.
        bundle.putString("requestCode", String.valueOf(requestCode));
        URLBridge.createInnerRouter("hotel", "hotelnativeorh5jump").withBundle(bundle).start(cxt);
    }

    public static void openWebWithRequestCode(Activity activity, String url, String title, int requestCode, Object... params) {
        if (PatchProxy.proxy(new Object[]{activity, url, title, new Integer(requestCode), params}, null, changeQuickRedirect, true, 2641, new Class[]{Activity.class, String.class, String.class, Integer.TYPE, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing opens if the activity is null or finishing, or if the url is null or empty. The
        // null test runs first, so isFinishing is never called on null.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        // The url is replaced by whatever CommonUtils.appendChannelParams returns before it goes
        // into the bundle.
        url = CommonUtils.appendChannelParams(url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("isBottom", "0");
        // Only params[1] is read, so callers must pass at least two varargs with a Boolean second
        // element. Fewer throws ArrayIndexOutOfBoundsException, a null element throws
        // NullPointerException on unboxing, and another type throws ClassCastException.
        bundle.putString("isPop", ((Boolean) params[1]) ? "1" : "0");
        bundle.putString("title", title);
        // A requestCode of -1 starts the same route without a "requestCode" entry. Any other value
        // is added with putInt.
        if (requestCode == -1) {
            URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(activity);
        } else {
            bundle.putInt("requestCode", requestCode);
            URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(activity);
        }
    }

    public static void openWebWithBundle(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, null, changeQuickRedirect, true, 2642, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's bundle is forwarded unchanged, so it must already hold "url" and the
        // "1"/"0" string flags that the other methods here put in.
        URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(context);
    }

    public static void openWebWithTitle(Activity activity, String title, String url, boolean isPop, boolean isBottom, boolean isTransparent) {
        if (PatchProxy.proxy(new Object[]{activity, title, url, new Byte(isPop ? (byte) 1 : (byte) 0), new Byte(isBottom ? (byte) 1 : (byte) 0), new Byte(isTransparent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2638, new Class[]{Activity.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("isBottom", isBottom ? "1" : "0");
        bundle.putString("isPop", isPop ? "1" : "0");
        bundle.putString("title", title);
        // Unlike openWebContainer, this variant also sets "title". Each boolean maps to "1" for
        // true and "0" for false.
        bundle.putString("isTransparent", isTransparent ? "1" : "0");
        URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(activity);
    }

    public static void openPopupWeb(Activity activity, String url, boolean isPop, boolean isBottom) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(isPop ? (byte) 1 : (byte) 0), new Byte(isBottom ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2637, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isTransparent is fixed to false, so the container receives "isTransparent" = "0".
        openWebContainer(activity, url, isPop, isBottom, false);
    }

    public static void openWebContainer(Activity activity, String url, boolean isPop, boolean isBottom, boolean isTransparent) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(isPop ? (byte) 1 : (byte) 0), new Byte(isBottom ? (byte) 1 : (byte) 0), new Byte(isTransparent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2636, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("isBottom", isBottom ? "1" : "0");
        bundle.putString("isPop", isPop ? "1" : "0");
        bundle.putString("isTransparent", isTransparent ? "1" : "0");
        URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(activity);
    }

    public static void openWebEncoded(Activity activity, String url, boolean isPop, boolean isBottom, boolean needParamEncode, boolean isTransparent) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(isPop ? (byte) 1 : (byte) 0), new Byte(isBottom ? (byte) 1 : (byte) 0), new Byte(needParamEncode ? (byte) 1 : (byte) 0), new Byte(isTransparent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2639, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.toLowerCase(Locale.ROOT).startsWith("http") || url.toLowerCase(Locale.ROOT).startsWith("https"))) {
            return;
        }
        // Encoding runs only when the flag is set and the device is on API 24 (N) or later, where
        // Arrays.stream and Collectors exist. Otherwise the else branch opens the url as is.
        if (needParamEncode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Keeps everything up to and including the first '?'. With no '?', indexOf gives -1
            // and baseUrl is empty, but getRawQuery is then null and the original url is opened.
            String baseUrl = url.substring(0, url.indexOf('?') + 1);
            try {
                // A url the URI parser rejects, such as one with a raw space, throws
                // URISyntaxException.
                URI uri = new URI(url);
                if (uri.getRawQuery() == null) {
                    openWebContainer(activity, url, isPop, isBottom, isTransparent);
                    return;
                }
                // Keep only key=value pairs and URL-encode each value
                openWebContainer(activity, baseUrl + Arrays.stream(uri.getRawQuery().split("&")).filter((String param) -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 2644, new Class[]{String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (boolean) result.result;
                    }
                    // A pair is kept only when splitting on '=' gives exactly two parts. "k=v"
                    // passes; "flag", "k=" (split drops the trailing empty part) and "k=a=b" are
                    // removed.
                    return !TextUtils.isEmpty(param) && param.split("=").length == 2;
                }).map((String paramNew) -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{paramNew}, null, changeQuickRedirect, true, 2643, new Class[]{String.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return paramNew.split("=")[0] + "=" + urlEncode(paramNew.split("=")[1]);
                }).collect(Collectors.joining("&")), isPop, isBottom, isTransparent);
            } catch (URISyntaxException e) {
                // After logging, the method returns without opening anything, not even the
                // unencoded url.
                LogUtil.e("error " + e.getMessage());

            }
        } else {
            // Reached when needParamEncode is false or the device is below API 24.
            openWebContainer(activity, url, isPop, isBottom, isTransparent);
        }
    }

    /**
     * Encodes in application/x-www-form-urlencoded UTF-8, so a space becomes "+" and "/" becomes
     * "%2F". On UnsupportedEncodingException it logs and returns src unchanged, though every Java
     * platform must support UTF-8.
     */
    private static String urlEncode(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 2640, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return URLEncoder.encode(src, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("error " + e.getMessage());
        }
        return src;
    }

    public static void openTransparentPopup(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2634, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Leaves "isBottom" and "title" out entirely, so the receiver finds no value for them
        // rather than "0".
        bundle.putString("isPop", "1");
        bundle.putString("isTransparent", "1");
        URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(context);
    }

    public static void openBottomPopup(Context context, String url, String title, int height) {
        if (PatchProxy.proxy(new Object[]{context, url, title, new Integer(height)}, null, changeQuickRedirect, true, 2635, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("isPop", "1");
        bundle.putString("isBottom", "1");
        bundle.putString("isTransparent", "0");
        // Stored with putInt and without any range check, so zero or negative heights pass
        // straight through.
        bundle.putInt("height", height);

        // A null or empty title is omitted rather than stored as an empty string.
        if (!TextUtils.isEmpty(title))
            bundle.putString("title", title);

        URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall").withBundle(bundle).start(context);
    }

}
