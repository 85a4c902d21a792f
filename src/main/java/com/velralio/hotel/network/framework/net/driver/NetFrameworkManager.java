/*
 * Process-wide holder of the request driver: getInstance lazily creates one shared manager, and
 * init stores the Context and builds and initializes an OkHttpDriver that getDriver then hands
 * out. init must succeed first; until then getDriver throws IllegalStateException, while
 * getContext simply returns whatever init stored.
 */
package com.velralio.hotel.network.framework.net.driver;

import android.content.Context;

import com.velralio.hotel.network.framework.net.okhttp.driver.OkHttpDriver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetFrameworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile NetFrameworkManager instance;
    private Context context;
    private IRequestDriver driver;
    private boolean initialized;

    private NetFrameworkManager() {
    }

    private void checkInitialized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.initialized) {
            throw new IllegalStateException("ELNetManager has'nt init. call ELNetManager init method in your application's oncreate.");
        }
    }

    public static NetFrameworkManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5866, new Class[0], NetFrameworkManager.class);
        if (result.isSupported) {
            return (NetFrameworkManager) result.result;
        }
        // The unlocked check avoids synchronizing on every call; the second check inside the lock
        // stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (NetFrameworkManager.class) {
                if (instance == null) {
                    instance = new NetFrameworkManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public IRequestDriver getDriver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], IRequestDriver.class);
        if (result.isSupported) {
            return (IRequestDriver) result.result;
        }
        checkInitialized();
        return this.driver;
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5867, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is stored before the null check, so a call with null still overwrites the
        // field before throwing.
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("init method param context can not be null.");
        }
        try {
            this.driver = new OkHttpDriver();
            this.driver.initialize(this.context);
            // Set only after initialize returns, so a driver that fails to initialize leaves
            // getDriver throwing; the failure reaches the caller wrapped in a RuntimeException.
            this.initialized = true;
        } catch (Exception e) {
            throw new RuntimeException("Exception when new IRequestDriver instance.", e);
        }
    }
}
