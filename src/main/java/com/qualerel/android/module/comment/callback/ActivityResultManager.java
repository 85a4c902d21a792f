/*
 * Hands out request codes for result callbacks and routes each incoming activity result to the
 * callback registered under its code, one time only. registerCallback stores a callback under the
 * next code, and dispatchActivityResult calls that callback and then drops it.
 */
package com.qualerel.android.module.comment.callback;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ActivityResultManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int requestCodeBase = 20785;
    private final int requestCodeRange = 10;
    private int requestCounter = 0;

    private int nextRequestCode() {
        // Codes cycle from 20785 to 20794: the eleventh call (counter 10) gives 10 % 10 + 20785 =
        // 20785 again. After the counter wraps past Integer.MAX_VALUE the remainder turns
        // negative, which gives codes from 20776 to 20785.
        return requestCounter++ % requestCodeRange + requestCodeBase;
    }

    private HashMap<Integer, IActivityResult> callbacks = new HashMap<>();

    /**
     * 注册一个IActivityResult的回调
     *
     * @return 生成的ActivityResult的回调码
     */
    public int registerCallback(IActivityResult resultCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultCallback}, ActivityResultManager.this, changeQuickRedirect, false, 21145, new Class[]{IActivityResult.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int requestCode = nextRequestCode();
        // Replaces any callback still waiting under a reused code.
        callbacks.put(requestCode, resultCallback);
        return requestCode;
    }

    /**
     * 为某一个requestCode分发回调，注意callback会在分发后自动销毁
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        ChangeQuickRedirect changeQuickRedirect = ActivityResultManager.changeQuickRedirect;
        Class[] clsArr = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, ActivityResultManager.this, changeQuickRedirect, false, 21144, clsArr, Void.TYPE).isSupported) {
            return;
        }
        IActivityResult callback = callbacks.get(requestCode);
        // Unknown codes are ignored, and the callback is removed only after it returns.
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
            callbacks.remove(requestCode);
        }
    }

}
