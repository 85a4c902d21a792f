/*
 * Supplies the pay module with host-app data and actions through IPayInfoProvider: location from
 * LocationClient, login state and member ids from MemoryCache and LoginDataStore, webapp cache
 * values, routing through URLBridge, trace monitors, image loading, status-bar setup and
 * encryption. It holds the Application passed at construction and uses it as the routing context
 * where no activity is given. Most methods first call PatchProxy.proxy with changeQuickRedirect
 * and their arguments. When that result is supported, it replaces the method body: it is the
 * return value, or the method returns early if void. Otherwise the body below runs.
 */
package com.qualerel.android.initializer.app.pay;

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
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.pay.config.IPayInfoProvider;
import com.qualerel.android.module.pay.event.BankCardBindEvent;
import com.qualerel.android.module.payment.event.RealNameAuthEvent;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.monitor.ThirdServiceMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.track.TrackTool;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.crypto.Crypto;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.location.LocationClient;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.AppUtils;

import de.greenrobot.event.EventBus;

public class PayInitializer implements IPayInfoProvider {
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class; being public static, it
     * is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; returned by getApplication and used as the launch context for
     * routes that have no activity to start from, such as jumpOrderCenter and jumpAuthSuccess.
     */
    private Application application;

    public PayInitializer(Application application) {
        this.application = application;
    }

    @Override
    public void chainInit() {

    }

    @Override
    public void imageLoadInit() {

    }

    @Override
    public double getLongitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18371, new Class[0], Double.TYPE);
        // A patched result arrives boxed as a Double and is unboxed; otherwise the value is read
        // from a new getOrCreatePlace() call, so longitude and latitude come from separate calls.
        return proxy.isSupported ? ((Double) proxy.result).doubleValue() : LocationClient.getOrCreatePlace().getLongitude();
    }

    @Override
    public double getLatitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18372, new Class[0], Double.TYPE);
        return proxy.isSupported ? ((Double) proxy.result).doubleValue() : LocationClient.getOrCreatePlace().getLatitude();
    }

    @Override
    public String getProvince() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18373, new Class[0], String.class);
        // Province and city are read one level deeper, through getLocationInfo() on the place
        // object.
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getProvince();
    }

    @Override
    public String getCity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18374, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getCity();
    }

    @Override
    public String getMemberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18375, new Class[0], String.class);
        // Member id comes from MemoryCache here, while getMemberIdNew reads LoginDataStore
        // instead; the two are separate sources.
        return proxy.isSupported ? (String) proxy.result : MemoryCache.Instance.getMemberId();
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18378, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MemoryCache.Instance.isLogin();
    }

    @Override
    public String getWxAppId() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public String getQQAppId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void webViewJump(BaseActionBarActivity context, String urlStr, int reqCode) {
        // Void methods use the proxy only as a gate: a supported result means the patch handled
        // the call, so the body is skipped. reqCode is boxed to fit the Object argument array.
        if (PatchProxy.proxy(new Object[]{context, urlStr, new Integer(reqCode)}, this, changeQuickRedirect, false, 18379, new Class[]{BaseActionBarActivity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the URL with the caller's activity and request code, passing null for the three
        // remaining parameters.
        WebviewJumpHandler.openUrlWithParams(context, urlStr, reqCode, null, null, null);
    }

    @Override
    public void setWebappCache(String tag, String name, String value) {
        if (PatchProxy.proxy(new Object[]{tag, name, value}, this, changeQuickRedirect, false, 18380, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are keyed by tag and name in the WebappCacheTools instance; getWebappCache reads
        // them back with the same pair.
        WebappCacheTools.getInstance().putValue(tag, name, value);
    }

    @Override
    public String getWebappCache(String tag, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, name}, this, changeQuickRedirect, false, 18381, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : WebappCacheTools.getInstance().getValue(tag, name);
    }

    @Override
    public void jumpOrderCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Routes to the orderCenter/all target with an empty bundle, jump code -1 and fixed launch
        // flags, starting from the Application because no activity is passed in.
        URLBridge.createInnerRouter("orderCenter", "all").putExtras(new Bundle()).setJumpCode(-1).setJumpFlag(603979776).routeFromContext(application);
    }

    @Override
    public String projectTagToCategory(String projectTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 18383, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : TrackTool.getProjectCode(projectTag);
    }

    @Override
    public void changeAuthStatus(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the cached profile as real-name verified. It loads the profile, sets realName to
        // str and isReal to "1", and saves it. RealNameAuthEvent is posted only after the save has
        // been issued.
        SharePreferencesAccountCacheHandler<Profile> profileCacheHandler = new ProfileCacheHandler();
        // The loaded profile is written to without a null check, so a profile must already be
        // cached.
        Profile load = profileCacheHandler.load();
        load.realName = str;
        load.isReal = "1";
        profileCacheHandler.save(load);
        EventBus.getDefault().post(new RealNameAuthEvent());
    }

    @Override
    public void jumpAuthSuccess(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // BankCardBindEvent is posted before routing to the member/realNameAuthSuccess page, which
        // receives the caller's bundle as its extras.
        EventBus.getDefault().post(new BankCardBindEvent());
        URLBridge.createInnerRouter("member", "realNameAuthSuccess").putExtras(bundle).routeFromContext(application);
    }

    @Override
    public void parseUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 18386, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is handed to URLBridge as an outer link and launched from the given activity.
        URLBridge.createOuterRouter(url).routeFromContext(activity);
    }

    @Override
    public String getPackageName(Context baseConTextProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseConTextProvider}, this, changeQuickRedirect, false, 18387, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : AppUtils.getBaseAppInfo(baseConTextProvider);
    }

    @Override
    public void addTraceRecode(String pageName, Context context) {
        if (PatchProxy.proxy(new Object[]{pageName, context}, this, changeQuickRedirect, false, 18388, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a page-access record of type "page-na" with the page name, the current network
        // type and system memory info read from the context. Submit comes last, after all the
        // setters.
        PageAccessMonitor pageAccessMonitor = TraceClient.createMonitor(PageAccessMonitor.class);
        pageAccessMonitor.setPageName(pageName);
        pageAccessMonitor.setType("page-na");
        pageAccessMonitor.setNetworkType(NetworkTypeUtil.getNetworkType(context));
        pageAccessMonitor.setSystemMemoryInfo(context);
        pageAccessMonitor.submit();
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 18390, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, -1);
    }

    @Override
    public void handleBar(Activity mActivity, AppBarLayout rootView) {
        if (PatchProxy.proxy(new Object[]{mActivity, rootView}, this, changeQuickRedirect, false, 18391, new Class[]{Activity.class, AppBarLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies the immersive status-bar setup to the activity, with rootView as the custom view
        // fitted to the status bar.
        ImmersionBar.with(mActivity).setCustomView(rootView).setFitStatusBar(true).reset();
    }

    @Override
    public void thirdPayMonitor(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18389, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports a third-party-service event with sub type ZFB_PAY and the current network type,
        // chaining the setters directly on the created monitor before submitting.
        TraceClient.createMonitor(ThirdServiceMonitor.class).setSubType(ThirdServiceMonitor.SubType.ZFB_PAY.getName()).setNetworkType(NetworkTypeUtil.getNetworkType(context)).submit();
    }

    @Override
    public String getMemberIdNew() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18376, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LoginDataStore.getMemberIdNew();
    }

    @Override
    public byte[] encrypt(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 18377, new Class[]{String.class}, byte[].class);
        // Delegates to Crypto.encrypt; a patched result must be a byte array.
        return proxy.isSupported ? (byte[]) proxy.result : Crypto.encrypt(key);
    }

    @Override
    public String[] getHidePay() {
        return null;
    }
}
