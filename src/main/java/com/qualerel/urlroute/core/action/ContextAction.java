/*
 * Base for route actions that need an Android Context. The Invoker-based actEvent takes the
 * invoker's context and forwards it to the abstract Context overload, which subclasses implement.
 * The helpers read the request code and intent flag carried in BridgeData under the BRIDGE_* keys,
 * which are the same keys IDispatcher reads when it starts an activity. Each method first asks
 * PatchProxy whether an installed patch handles the call, and if so it returns that result instead
 * of running its own body.
 */
package com.qualerel.urlroute.core.action;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 需要Context执行的Action
 * 执行容器为{@link Invoker#getContext()}
 */

public abstract class ContextAction implements IAction {

    /**
     * Keys for launch options carried in BridgeData. IDispatcher reads all four, with defaults of
     * -1, -1, 0 and 0.
     */
    public static final String BRIDGE_REQUEST_CODE = "bridgeJumpCode";
    public static final String BRIDGE_INTENT_FLAG = "bridgeJumpFlag";
    public static final String BRIDGE_ENTER_ANIM = "bridgeJumpEnterAnim";
    public static final String BRIDGE_EXIT_ANIM = "bridgeJumpExitAnim";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 实际的跳转动作
     *
     * @param context 需要Activity容器跳转
     * @param data    跳转参数携带
     */
    public abstract void actEvent(Context context, BridgeData data);

    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 36931, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the invoker's context to the subclass overload. That context may or may not be an
        // Activity.
        actEvent(invoker.getContext(), data);
    }

    /**
     * 获取Request code
     *
     * @param data         原始数据包
     * @param defaultValue 默认值
     * @return Request code
     */
    public int getRequestCode(BridgeData data, int defaultValue) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{data, new Integer(defaultValue)}, this, patchRedirect, false, 36934, new Class[]{BridgeData.class, Integer.TYPE}, Integer.TYPE);
        // Passes false as the last getInt argument, whereas removeRequestCode passes true. If no
        // code is stored, defaultValue comes back unchanged.
        return patchProxy.isSupported ? ((Integer) patchProxy.result).intValue() : data.getInt(BRIDGE_REQUEST_CODE, defaultValue, false);
    }

    /**
     * 取出并移除Request code
     *
     * @param data         原始数据包
     * @param defaultValue 默认值
     * @return Request code
     */
    public int removeRequestCode(BridgeData data, int defaultValue) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{data, new Integer(defaultValue)}, this, patchRedirect, false, 36932, new Class[]{BridgeData.class, Integer.TYPE}, Integer.TYPE);
        // Same lookup as getRequestCode, except that the last getInt argument is true. IDispatcher
        // passes the same value when it reads this key.
        return patchProxy.isSupported ? ((Integer) patchProxy.result).intValue() : data.getInt(BRIDGE_REQUEST_CODE, defaultValue, true);
    }

    /**
     * 获取Intent Flag
     *
     * @param data         原始数据包
     * @param defaultValue 默认值
     * @return Intent flag
     */
    public int getIntentFlag(BridgeData data, int defaultValue) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{data, new Integer(defaultValue)}, this, patchRedirect, false, 36935, new Class[]{BridgeData.class, Integer.TYPE}, Integer.TYPE);
        // Returns defaultValue when the key is absent. IDispatcher uses -1 as its own default for
        // this key and adds no flags for that value.
        return patchProxy.isSupported ? ((Integer) patchProxy.result).intValue() : data.getInt(BRIDGE_INTENT_FLAG, defaultValue, false);
    }

    /**
     * 取出并移除Intent Flag
     *
     * @param data         原始数据包
     * @param defaultValue 默认值
     * @return Intent flag
     */
    public int removeIntentFlag(BridgeData data, int defaultValue) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{data, new Integer(defaultValue)}, this, patchRedirect, false, 36933, new Class[]{BridgeData.class, Integer.TYPE}, Integer.TYPE);
        // Same lookup as getIntentFlag, except that the last getInt argument is true.
        return patchProxy.isSupported ? ((Integer) patchProxy.result).intValue() : data.getInt(BRIDGE_INTENT_FLAG, defaultValue, true);
    }
}
