/*
 * Carries the outcome of one routed call back to the caller. notifySuccess forwards a result to
 * the Callback. notifyFailure gives the Callback the first chance to handle a RouterException and
 * falls back to the RouteErrorListener if it does not. The fallback maps each known exception
 * subclass to the listener method of the same kind, passing on whatever invoker, URI, bundle or
 * data that exception exposes. Both collaborators are fixed at construction.
 */
package com.qualerel.urlroute.core.action.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.exception.IllegalInvokerException;
import com.qualerel.urlroute.exception.IllegalSchemeException;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.qualerel.urlroute.exception.TargetNotFoundException;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;
import com.qualerel.urlroute.exception.UnknownException;

/**
 * 异步调用过程的结果回调
 */

public final class Call<R> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. In that case successes are dropped and every failure goes to the error
     * listener.
     */
    private final Callback<R> callback;
    /**
     * Consulted only for failures that the callback does not consume.
     */
    private final RouteErrorListener errorListener;

    public Call(Callback<R> callback, RouteErrorListener errorListener) {
        this.callback = callback;
        this.errorListener = errorListener;
    }

    /**
     * Tests the exception against each known subclass in turn, and a RouterException of any other
     * type reaches no listener method. For example, a TargetNotFoundException calls targetNotFound
     * with its invoker and uri.
     */
    private void dispatchError(RouterException exception) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{exception}, this, patchRedirect, false, 36937, new Class[]{RouterException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exception instanceof IllegalInvokerException) {
            this.errorListener.illegalInvoker(((IllegalInvokerException) exception).invoker());
        } else if (exception instanceof IllegalSchemeException) {
            this.errorListener.illegalScheme(((IllegalSchemeException) exception).invoker(), ((IllegalSchemeException) exception).getBundle(), ((IllegalSchemeException) exception).uri());
        } else if (exception instanceof TargetNotFoundException) {
            this.errorListener.targetNotFound(((TargetNotFoundException) exception).invoker(), ((TargetNotFoundException) exception).uri());
        } else if (exception instanceof TargetPermissionDeniedException) {
            this.errorListener.permissionDenied(((TargetPermissionDeniedException) exception).invoker(), ((TargetPermissionDeniedException) exception).data());
        } else if (exception instanceof TargetInterruptException) {
            this.errorListener.targetInterrupt(((TargetInterruptException) exception).invoker(), ((TargetInterruptException) exception).data());
        } else if (exception instanceof TargetIllegalAccessException) {
            this.errorListener.targetIllegalAccess(((TargetIllegalAccessException) exception).invoker(), ((TargetIllegalAccessException) exception).data());
        } else if (exception instanceof UnknownException) {
            // This is the only branch that forwards the underlying cause.
            this.errorListener.unknownException(((UnknownException) exception).invoker(), ((UnknownException) exception).data(), exception.getCause());
        }
    }

    /**
     * 执行成功回调
     *
     * @param data 成功返回的数据
     */
    public void notifySuccess(R data) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 36938, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback<R> callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.onSuccess(data);
    }

    /**
     * 执行失败回调
     *
     * @param exception 异常原因
     */
    public void notifyFailure(RouterException exception) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{exception}, this, patchRedirect, false, 36939, new Class[]{RouterException.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback<R> callback = this.callback;
        // If onFailed returns true, the error is consumed there. If it returns false (the Callback
        // default) or there is no callback, the error goes to the listener, so it is handled in
        // exactly one place.
        if (callback == null || !callback.onFailed(exception)) {
            dispatchError(exception);
        }
    }
}
