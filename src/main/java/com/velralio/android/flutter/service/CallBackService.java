/*
 * A process-wide singleton that maps a Context to a numeric callback id, stored under the
 * context's string form. Callers put an id for a context, read it back with getCallBackId, and
 * remove it when done. A read for a context that was never put, or whose entry was already
 * removed, gives -1. Two contexts whose toString values are equal share one entry.
 */
package com.velralio.android.flutter.service;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class CallBackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class CallBackServiceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the holder class is first initialised, which the JVM does only once, so
         * getInstance always hands out this same object.
         */
        private static final CallBackService instance = new CallBackService();

        private CallBackServiceHolder() {
        }

        public static CallBackService getInstance() {
            return instance;
        }
    }

    private CallBackService() {
    }

    // Callback ids keyed by the context's string form
    private HashMap<String, Long> callBackIds = new HashMap<>();

    public static CallBackService getInstance() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 942, new Class[0], CallBackService.class);
        if (iPatchInfo.isSupported) {
            return (CallBackService) iPatchInfo.result;
        }
        return CallBackServiceHolder.getInstance();
    }

    public void putCallBackId(Context context, String callBackId) {
        if (PatchProxy.proxy(new Object[]{context, callBackId}, this, changeQuickRedirect, false, 943, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(callBackId)) {
            // Long.valueOf throws NumberFormatException for a non-numeric id such as "abc", while
            // "42" is stored as 42. A second put for the same context replaces the earlier id.
            this.callBackIds.put(context.toString(), Long.valueOf(callBackId));
        }
    }

    public long getCallBackId(Context context) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 944, new Class[]{Context.class}, Long.TYPE);
        if (iPatchInfo.isSupported) {
            return ((Long) iPatchInfo.result).longValue();
        }
        if (context != null && this.callBackIds.containsKey(context.toString())) {
            return this.callBackIds.get(context.toString()).longValue();
        }
        // -1 is the not-found value, returned for a null context as well as for an unknown one.
        return -1L;
    }

    public void removeCallBackId(Context context, String callBackId) {
        if (PatchProxy.proxy(new Object[]{context, callBackId}, this, changeQuickRedirect, false, 945, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // The entry is chosen by the context's string form alone.
            this.callBackIds.remove(context.toString());
        }
    }
}
