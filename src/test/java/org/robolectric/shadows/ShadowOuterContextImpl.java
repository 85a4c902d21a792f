package org.robolectric.shadows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the start command (StartApp): a receiver gets the context it was registered on (a page, or
 * the app) as its onReceive context, as on a phone, where ContextImpl registers it with its outer
 * context; Robolectric's own shadow hands it the ContextImpl. In this package to reach
 * ShadowInstrumentation's registration.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowOuterContextImpl extends ShadowContextImpl {

    private static final java.util.Map<BroadcastReceiver, BroadcastReceiver> registered = new java.util.HashMap<>();

    @RealObject
    private Context real;

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(receiver, filter, null, null, 0);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registerReceiver(receiver, filter, null, null, flags);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
        return registerReceiver(receiver, filter, permission, scheduler, 0);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
        Context outer = ReflectionHelpers.callInstanceMethod(real, "getOuterContext");
        BroadcastReceiver onOuter = receiver == null ? null : registered.computeIfAbsent(receiver, r -> new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Robolectric hands the sender's context; the receiver gets its own, with this call's result.
                ReflectionHelpers.callInstanceMethod(r, "setPendingResult",
                        ReflectionHelpers.ClassParameter.from(BroadcastReceiver.PendingResult.class, getPendingResult()));
                r.onReceive(outer, intent);
                ReflectionHelpers.callInstanceMethod(this, "setPendingResult",
                        ReflectionHelpers.ClassParameter.from(BroadcastReceiver.PendingResult.class, r.getPendingResult()));
            }
        });
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        return instrumentation.registerReceiver(onOuter, filter, permission, scheduler, flags, outer);
    }

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver onOuter = registered.remove(receiver);
        Shadow.<ShadowInstrumentation>extract(ShadowInstrumentation.getInstrumentation())
                .unregisterReceiver(onOuter != null ? onOuter : receiver);
    }
}
