/*
 * Static entry points that forward login, logout and two settings switches (push and network-flow
 * saving) to services fetched by name from the Router singleton. Each method first asks PatchProxy
 * whether a patch handles the call. If one does, the patch's result is returned and nothing else
 * runs. Otherwise the named service is looked up, and the call is made only when the lookup is
 * non-null, so a missing service makes the call do nothing. The setters return true once the
 * service has been called, and the getters fall back to false when no service is found.
 */
package com.velralio.android.flutter.remote;

import android.content.Context;

import com.velralio.android.hotelproxy.common.Router;
import com.velralio.lib.common.support.service.auth.IAuthService;
import com.velralio.lib.common.support.service.myelong.IUCenterSettingService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FlutterRemoteService {
    /**
     * Shared by every PatchProxy.proxy call in this class; the proxy uses it to decide whether a
     * patch replaces a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logout2(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 938, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up twice, once for the null check and again for the call; a null
        // lookup makes logout do nothing.
        if (Router.getInstance().getService("authService") != null) {
            ((IAuthService) (Router.getInstance().getService("authService"))).logout(activity);
        }
    }

    public static void login2(Context activity, String bpNumber) {
        if (PatchProxy.proxy(new Object[]{activity, bpNumber}, null, changeQuickRedirect, true, 939, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Router.getInstance().getService("authService") != null) {
            ((IAuthService) (Router.getInstance().getService("authService"))).login(activity, bpNumber);
        }
    }

    public static boolean setPushSwitch2(Context context, boolean pushSwitch) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{context, Byte.valueOf(pushSwitch ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 937, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE);
        if (iPatchInfo.isSupported) {
            return ((Boolean) iPatchInfo.result).booleanValue();
        }
        if (Router.getInstance().getService("ucenterSetting") != null) {
            ((IUCenterSettingService) (Router.getInstance().getService("ucenterSetting"))).setPushSwitch(context, pushSwitch);
            // True is returned as soon as the service has been called, because setPushSwitch's own
            // outcome is never checked.
            return true;
        }
        return false;
    }

    public static boolean getPushSwitch2(Context context) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 936, new Class[]{Context.class}, Boolean.TYPE);
        if (iPatchInfo.isSupported) {
            return ((Boolean) iPatchInfo.result).booleanValue();
        }
        if (Router.getInstance().getService("ucenterSetting") != null) {
            return ((IUCenterSettingService) (Router.getInstance().getService("ucenterSetting"))).getPushSwitch(context);
        }
        // False here cannot be told apart from a push switch that is really off.
        return false;
    }

    public static boolean setSaveNetworkFlowSwitch2(Context context, boolean saveFlow) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{context, Byte.valueOf(saveFlow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 935, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE);
        if (iPatchInfo.isSupported) {
            return ((Boolean) iPatchInfo.result).booleanValue();
        }
        if (Router.getInstance().getService("ucenterSetting") != null) {
            ((IUCenterSettingService) (Router.getInstance().getService("ucenterSetting"))).setSaveNetworkFlowSwitch(context, saveFlow);
            return true;
        }
        // False means only that no "ucenterSetting" service was found, so the value was never
        // passed on.
        return false;
    }

    public static boolean getSaveNetworkFlowSwitch2(Context context) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 934, new Class[]{Context.class}, Boolean.TYPE);
        if (iPatchInfo.isSupported) {
            return ((Boolean) iPatchInfo.result).booleanValue();
        }
        if (Router.getInstance().getService("ucenterSetting") != null) {
            return ((IUCenterSettingService) (Router.getInstance().getService("ucenterSetting"))).getSaveNetworkFlowSwitch(context);
        }
        // As with the push getter, a missing service reads as the switch being off.
        return false;
    }
}
