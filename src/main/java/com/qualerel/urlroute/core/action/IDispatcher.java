/*
 * Dispatches a resolved route by its router type. For ACTIVITY it builds an explicit Intent from
 * the target class name and starts it. For ACTION and CALL it instantiates the target class by
 * reflection and hands it the invoker and data. Launch options stored in BridgeData under the
 * ContextAction keys shape how the activity starts. Lookup and reflection failures are rethrown as
 * TargetIllegalAccessException, so the caller's error path can report them.
 */
package com.qualerel.urlroute.core.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;

/**
 * 跳转分发者
 */
public interface IDispatcher {

    /**
     * 处理跳转
     *
     * @param invoker invoker
     * @param data    跳转数据包
     */
    void dispatch(Invoker invoker, BridgeData data, Call call) throws TargetIllegalAccessException;

    /**
     * Shared stateless dispatcher; its only field is the patch redirect slot.
     */
    IDispatcher INSTANCE = new IDispatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatch(Invoker invoker, BridgeData data, Call call) throws TargetIllegalAccessException {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{invoker, data, call}, this, patchRedirect, false, 36936, new Class[]{Invoker.class, BridgeData.class, Call.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (data.getRouterType()) {
                case ACTIVITY:
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(invoker.getContext(), data.getTarget());
                        Bundle bundle = data.getBundle();
                        // All four options are read with true as the last argument, like
                        // ContextAction's remove helpers. A value of -1 means no request code or
                        // flag, and 0 means no animation.
                        int requestCode = data.getInt(ContextAction.BRIDGE_REQUEST_CODE, -1, true);
                        int flag = data.getInt(ContextAction.BRIDGE_INTENT_FLAG, -1, true);
                        int enterAnim = data.getInt(ContextAction.BRIDGE_ENTER_ANIM, 0, true);
                        int exitAnim = data.getInt(ContextAction.BRIDGE_EXIT_ANIM, 0, true);
                        // Flags are added rather than set, so the NEW_TASK flag added for
                        // non-Activity contexts combines with any flag from the data.
                        if (flag != -1) {
                            intent.addFlags(flag);
                        }
                        intent.putExtras(bundle);
                        if (invoker.getContext() instanceof Activity) {
                            Activity activity = (Activity) invoker.getContext();
                            // Android treats a negative request code, such as the default -1, as a
                            // plain start that delivers no result.
                            activity.startActivityForResult(intent, requestCode);
                            // overridePendingTransition must follow the start call to apply to it.
                            // When both values are 0, the default transition is kept.
                            if (enterAnim != 0 || exitAnim != 0) {
                                activity.overridePendingTransition(enterAnim, exitAnim);
                            }
                        } else {
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a non-Activity context. The request code and animations are not
                            // used on this path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            invoker.getContext().startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        // An activity that cannot be found becomes a router exception carrying the
                        // invoker and data.
                        throw new TargetIllegalAccessException(invoker, data);
                    }
                    break;
                case ACTION:
                    try {
                        // Class.newInstance needs an accessible no-argument constructor. Lookup
                        // and construction failures land in the catches below.
                        IAction iAction = (IAction) Class.forName(data.getTarget()).newInstance();
                        iAction.actEvent(invoker, data);
                        // Success is reported as soon as actEvent returns, with null as the
                        // result.
                        call.notifySuccess(null);
                    } catch (ClassNotFoundException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    } catch (IllegalAccessException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    } catch (InstantiationException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    }
                    break;
                case CALL:
                    try {
                        ICall iCall = (ICall) Class.forName(data.getTarget()).newInstance();
                        // Unlike ACTION, the call is handed to the target, which reports its own
                        // success or failure through it.
                        iCall.actCall(invoker, data, call);
                    } catch (ClassNotFoundException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    } catch (IllegalAccessException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    } catch (InstantiationException e) {
                        throw new TargetIllegalAccessException(invoker, data);
                    }
                    break;
            }
        }
    };
}
