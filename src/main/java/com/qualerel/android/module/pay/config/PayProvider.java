/*
 * Gives the pay module one shared entry point to host services, set up as a lazily created
 * singleton that forwards every IPayInfoProvider call to a delegate. The host must call
 * setDelegate before any forwarding method runs; until then each forwarding method throws
 * NullPointerException on the null delegate. Every method first calls PatchProxy.proxy with its
 * arguments and declared return type, and if the result reports isSupported, that result is
 * returned (cast or unboxed) instead of reaching the delegate. The class adds no logic of its own
 * beyond this check and the delegation.
 */
package com.qualerel.android.module.pay.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;

public class PayProvider implements IPayInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single backing implementation. Any call can replace it, and later calls go to the new
     * delegate.
     */
    private IPayInfoProvider delegate;

    /**
     * Static, so the proxy call passes null as the receiver and true as the static flag, unlike
     * the instance methods below.
     */
    public static PayProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25376, new Class[0], PayProvider.class);
        if (result.isSupported) {
            return (PayProvider) result.result;
        }
        return PayProviderHolder.getInstance();
    }

    /**
     * Not guarded by PatchProxy and does no null check, so passing null restores the state where
     * forwarding calls fail.
     */
    public void setDelegate(IPayInfoProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25388, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        // Shows the pattern that every method below repeats: a proxied result first, otherwise the
        // delegate's answer.
        return this.delegate.getApplication();
    }

    @Override
    public double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25377, new Class[0], Double.TYPE);
        if (result.isSupported) {
            // Primitive return types travel through PatchProxyResult boxed, so the Double is
            // unboxed here; getLatitude and isLogin do the same.
            return ((Double) result.result).doubleValue();
        }
        return this.delegate.getLongitude();
    }

    @Override
    public double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25378, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        return this.delegate.getLatitude();
    }

    @Override
    public String getProvince() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25379, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getProvince();
    }

    @Override
    public String getCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getCity();
    }

    @Override
    public String getMemberId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25381, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getMemberId();
    }

    @Override
    public String getMemberIdNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25382, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getMemberIdNew();
    }

    @Override
    public byte[] encrypt(String content) {
        // The plaintext argument is part of the array passed to PatchProxy.proxy, so a handling
        // patch can see it before the delegate does.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 25383, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return this.delegate.encrypt(content);
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25384, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.delegate.isLogin();
    }

    @Override
    public String getWebappCache(String projectName, String type) {
        // The second parameter is called type here but key in the interface; it is the same cache
        // key and is passed on unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectName, type}, this, changeQuickRedirect, false, 25390, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getWebappCache(projectName, type);
    }

    @Override
    public void setWebappCache(String projectName, String type, String content) {
        // Void methods only check isSupported and return; there is no result to hand back.
        if (PatchProxy.proxy(new Object[]{projectName, type, content}, this, changeQuickRedirect, false, 25389, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.setWebappCache(projectName, type, content);
    }

    @Override
    public void jumpOrderCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.jumpOrderCenter();
    }

    @Override
    public void imageLoadInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.imageLoadInit();
    }

    @Override
    public void thirdPayMonitor(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25401, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.thirdPayMonitor(context);
    }

    @Override
    public void chainInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.chainInit();
    }

    @Override
    public void webViewJump(BaseActionBarActivity activity, String url, int resultCode) {
        // The int argument is boxed so it fits the Object array, while Integer.TYPE in the class
        // array still records the primitive parameter type.
        if (PatchProxy.proxy(new Object[]{activity, url, new Integer(resultCode)}, this, changeQuickRedirect, false, 25385, new Class[]{BaseActionBarActivity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.webViewJump(activity, url, resultCode);
    }

    @Override
    public String projectTagToCategory(String projectTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 25392, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.projectTagToCategory(projectTag);
    }

    @Override
    public void changeAuthStatus(String instalmentType) {
        if (PatchProxy.proxy(new Object[]{instalmentType}, this, changeQuickRedirect, false, 25393, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.changeAuthStatus(instalmentType);
    }

    @Override
    public void jumpAuthSuccess(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 25394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.jumpAuthSuccess(bundle);
    }

    @Override
    public void parseUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 25395, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.parseUrl(activity, url);
    }

    @Override
    public void addTraceRecode(String key, Context context) {
        if (PatchProxy.proxy(new Object[]{key, context}, this, changeQuickRedirect, false, 25400, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.addTraceRecode(key, context);
    }

    @Override
    public String getPackageName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25396, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getPackageName(context);
    }

    @Override
    public String[] getHidePay() {
        // Returns whatever array the delegate returns, without copying or filtering it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25399, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return this.delegate.getHidePay();
    }

    @Override
    public String getWxAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25397, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getWxAppId();
    }

    @Override
    public String getQQAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25398, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.delegate.getQQAppId();
    }

    @Override
    public void handleBar(Activity activity, AppBarLayout appBar) {
        if (PatchProxy.proxy(new Object[]{activity, appBar}, this, changeQuickRedirect, false, 25403, new Class[]{Activity.class, AppBarLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.handleBar(activity, appBar);
    }

    @Override
    public void loadImage(String path, ImageView iv) {
        if (PatchProxy.proxy(new Object[]{path, iv}, this, changeQuickRedirect, false, 25402, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.loadImage(path, iv);
    }

    /**
     * Holder idiom: the JVM initializes this class only on first access, so INSTANCE is created on
     * the first getInstance call and only once.
     */
    public static class PayProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PayProvider INSTANCE = new PayProvider();

        /**
         * Private constructor, so the holder itself cannot be created; it exists only to carry
         * INSTANCE.
         */
        private PayProviderHolder() {
        }

        public static PayProvider getInstance() {
            return INSTANCE;
        }
    }
}
