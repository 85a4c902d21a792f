/*
 * Lazily creates one shared ActivityStackManager whose stack operations keep no records: the name
 * list is always empty, clearing only calls an empty finishAll, the tag is empty and every
 * priority is 1. Each method guarded by PatchProxy.proxy asks it first and, when it reports
 * isSupported, returns its result instead of running the body.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ****************************************
 * 功能描述: Activity 栈管理 未集成栈管理
 * <p>
 *
 */

public class ActivityStackManager {
    public static ActivityStackManager instance;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActivityStackManager() {
    }

    /**
     * Synchronized so that threads racing on the first call still end up sharing a single
     * instance.
     */
    public static synchronized ActivityStackManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3411, new Class[0], ActivityStackManager.class);
        if (proxy.isSupported) {
            return (ActivityStackManager) proxy.result;
        }
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getStackTag() {
        return "";
    }

    /**
     * Returns a new, empty list on each call, so a caller may change it freely.
     */
    public List<String> getActivityNames() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return new ArrayList();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishAll();
    }

    public void finishAll() {
    }

    public void recordActivity(String tag, String name, int priority) {
    }

    public void unregister() {
    }

    public int getPriority(Object obj) {
        return 1;
    }
}
