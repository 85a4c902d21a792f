/*
 * Wraps a URI that passed validation and prepares it for routing. The constructor converts the
 * URI's project and module to camel case and writes them, with a flag, into the URI's Bundle. It
 * then uses the converted names to look up the matching GenRouterEvent from BridgeManager. All
 * Bundle reads and writes here go through uri.getBundle(). The event getters (project, target,
 * router type, visibility, interceptors) must only run after isValid has returned true. Each
 * public method except getTarget and getUri first hands the call to PatchProxy and returns the
 * patched result when one is supported.
 */
package com.qualerel.urlroute.core.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.check.IValid;
import com.qualerel.urlroute.check.ValidChecker;
import com.qualerel.urlroute.core.BridgeManager;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;
import com.qualerel.urlroute.utils.StringUtils;

import java.util.List;

public class BridgeData implements IValid {
    /**
     * The constructor fills these Bundle keys: PROJECT_KEY and MODULE_KEY get the camel-cased
     * project and module, and FLAG_KEY gets the string "true".
     */
    public final static String PROJECT_KEY = "urlBridgeProject";
    public final static String MODULE_KEY = "urlBridgeModule";

    public final static String FLAG_KEY = "urlBridgeFlag";

    private final static String TAG = BridgeData.class.getSimpleName();

    private final URI uri;
    private final GenRouterEvent event;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BridgeData create(URI uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null,
                changeQuickRedirect, true, 36953, new Class[]{URI.class},
                BridgeData.class);
        if (proxy.isSupported) {
            return (BridgeData) proxy.result;
        }
        // When ValidChecker.allValid rejects the URI, create returns null instead of throwing, so
        // callers must check for null before use.
        if (ValidChecker.allValid(uri)) {
            return new BridgeData(uri);
        }
        return null;
    }

    private BridgeData(URI uri) {
        this.uri = uri;
        // The names are converted before both the Bundle write and the event lookup, so
        // BridgeManager is searched by the camel-cased names and not by the raw URI segments.
        String project = StringUtils.toCamelCase(uri.getProject());
        String module = StringUtils.toCamelCase(uri.getModule());
        Bundle bundle = uri.getBundle();
        // These puts replace any parameters of the same names that the URI's Bundle already held.
        bundle.putString(PROJECT_KEY, project);
        bundle.putString(MODULE_KEY, module);
        bundle.putString(FLAG_KEY, "true");
        // The event may be null. isValid reports that, but getProject, getTarget, getRouterType,
        // getVisibility and getInterceptors read it without a check, so call them only after
        // isValid.
        this.event = BridgeManager.getInstance().getEvent(project, module);
    }

    public boolean hasKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 36960, new Class[]{String.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This tests presence, not value. A key stored with a null value counts as present, and
        // getInt then treats it like an empty value and returns the default.
        return getBundle().containsKey(key);
    }

    public Bundle getBundle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36959, new Class[0], Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        return this.uri.getBundle();
    }

    public String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 36961, new Class[]{String.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getBundle().getString(key);
    }

    public String getStringIgnoreCase(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 36962, new Class[]{String.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (key == null) {
            return null;
        }
        String value = null;
        Bundle bundle = getBundle();
        // Bundle lookups are case-sensitive, so every key is scanned. Among keys that match
        // ignoring case, the first one with a non-null String value wins, in the Bundle's
        // undefined key order. For example, keys "ID" mapped to null and "id" mapped to "7" return
        // "7" in either order. A value that is not a String reads as null here.
        for (String bundleKey : bundle.keySet()) {
            if (key.equalsIgnoreCase(bundleKey)) {
                value = bundle.getString(bundleKey);
                if (value != null) {
                    break;
                }
            }
        }
        return value;
    }

    public int getInt(String key, int defaultValue, boolean removeAfterRead) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key,
                        Integer.valueOf(defaultValue), Byte.valueOf(removeAfterRead ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 36966, new Class[]{String.class,
                        Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is defaultValue when the key is absent, empty or not a decimal int. For
        // example, "42" gives 42, while "4x" or "99999999999" (too large for an int) keeps the
        // default.
        if (hasKey(key)) {
            String value = getString(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    defaultValue = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    //转换失败，不处理
                }
            }
            // With removeAfterRead, the key is removed whenever it was present, even when parsing
            // failed.
            if (removeAfterRead) {
                remove(key);
            }
        }
        return defaultValue;
    }

    public List<GenRouterInterceptor> getInterceptors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36957, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return this.event.getInterceptors();
    }

    public void putBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this,
                changeQuickRedirect, false, 36965, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        // putAll lets the given bundle overwrite existing entries, including the project, module
        // and flag keys set by the constructor.
        getBundle().putAll(bundle);
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this,
                changeQuickRedirect, false, 36964, new Class[]{String.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        getBundle().putString(key, value);
    }

    @Override
    // com.qualerel.urlroute.check.IValid
    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36954, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        GenRouterEvent genRouterEvent = this.event;
        // Logging is guarded so that toString is never called on a null event.
        if (genRouterEvent != null) {
            Log.d(TAG, "isValid mEvent->" + this.event.toString());
        }
        // A usable event needs non-null module, target and project. Router type, visibility and
        // interceptors are not checked here.
        return (this.event == null || this.event.getModule() == null || this.event.getTarget() == null || this.event.getProject() == null) ? false : true;
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 36963, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        getBundle().remove(key);
    }

    public String getProject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36955, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.event.getProject();
    }

    /**
     * 目标类全名
     */
    public String getTarget() {
        // Unlike its neighbours, this getter does not go through PatchProxy. It still needs a
        // non-null event.
        return this.event.getTarget();
    }

    public RouterType getRouterType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36956, new Class[0],
                RouterType.class);
        if (proxy.isSupported) {
            return (RouterType) proxy.result;
        }
        return this.event.getRouterType();
    }

    public URI getUri() {
        return this.uri;
    }

    public Visibility getVisibility() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 36958, new Class[0],
                Visibility.class);
        if (proxy.isSupported) {
            return (Visibility) proxy.result;
        }
        return this.event.getVisibility();
    }
}
