/*
 * Calls a listener on every second report of error code -1 for the same URL. Pending URLs are kept
 * in a static set shared by all callers, guarded by the synchronized method.
 */
package com.qualerel.android.module.webapp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

/**
 * desc:web 错误处理【-1】
 */
public class WebErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebErrorHandler() {}

    private static HashSet<String> pendingProjects = new HashSet<>();

    public interface Listener {
        void onHandler(String url);
    }

    public static synchronized void reportError(String url, int errorCode, Listener listener) {
        if (PatchProxy.proxy(new Object[]{url,new Integer(errorCode),listener}, null, changeQuickRedirect, true, 29915, new Class[]{String.class,int.class,Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other codes and empty URLs are ignored. Example: two calls with -1 for one URL first add
        // it, then remove it and call the listener; a third call starts the count over.
        if(errorCode == -1) {
            if(TextUtils.isEmpty(url)) {
                return ;
            }

            if(pendingProjects == null) {
                pendingProjects = new HashSet<>();
            }
            // 如果存在项目中, 本次为第二次, 执行回调
            if(pendingProjects.contains(url)) {
                pendingProjects.remove(url);
                listener.onHandler(url);
            } else {
                pendingProjects.add(url);
            }
        }
    }
}
