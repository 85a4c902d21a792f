/*
 * Wraps an existing Instrumentation so every activity launch passes through this object first.
 * execStartActivity lets PatchProxy take over the call through changeQuickRedirect. If it does
 * not, the call goes unchanged to the wrapped mBase by reflection, and that ActivityResult is
 * returned.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.velralio.android.hotelcontainer.utils.RefInvoke;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LaunchProxyInstrumentation extends Instrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LaunchInstrumentation";
    /**
     * The Instrumentation that actually performs each launch; the constructor stores it as given,
     * and every forwarded call runs on it.
     */
    public Instrumentation mBase;

    public LaunchProxyInstrumentation(Instrumentation instrumentation) {
        this.mBase = instrumentation;
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        // Boxes requestCode to fit the Object array and pairs it with Integer.TYPE, so the
        // signature still reads as a primitive int.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 1333, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class}, Instrumentation.ActivityResult.class);
        if (proxyResult.isSupported) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        // Forward the call to the original instrumentation via reflection
        Class[] parameterTypes = {Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class};
        Object[] args = {who, contextThread, token, target, intent, requestCode, options};
        // execStartActivity is not in the public SDK, so it is found by name and this exact
        // parameter list rather than called on mBase directly.
        return (Instrumentation.ActivityResult) RefInvoke.invokeMethod(this.mBase, "execStartActivity", parameterTypes, args);
    }
}
