/*
 * Carries one route request from a URI to its target. Builder methods collect extras, interceptor
 * names, a callback and options. A routeFrom call then runs buildBridgeData, which checks the
 * invoker, optionally rewrites the URI with the shared converter and merges the extras. It then
 * checks the URI, resolves it to BridgeData and calls checkPermission. The data then passes
 * through a queue of named interceptors, whose completion code decides whether the dispatcher
 * runs. A RouterException raised in these steps is passed to call.notifyFailure instead of being
 * thrown to the caller.
 */
package com.qualerel.urlroute;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.check.ValidChecker;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.action.IDispatcher;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.core.interceptor.InterceptCallback;
import com.qualerel.urlroute.core.interceptor.InterceptManager;
import com.qualerel.urlroute.core.interceptor.InterceptQueue;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.IllegalInvokerException;
import com.qualerel.urlroute.exception.IllegalSchemeException;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.qualerel.urlroute.exception.TargetNotFoundException;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;
import com.qualerel.urlroute.exception.UnknownException;
import com.qualerel.urlroute.io.UrlConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * URI路由，负责将一个URI解析为单个路由请求
 */
public class UriRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied from RegisterManager in the constructor; of these three settings, only the dispatcher
     * can be replaced per router afterwards.
     */
    private final UrlConverter urlConverter;
    private final RouteErrorListener errorListener;
    /**
     * Interceptor names in the order added, without nulls or duplicates.
     */
    private final List<String> interceptors;

    /**
     * Values merged into the target URI's bundle during buildBridgeData; the setJump methods also
     * write string entries here.
     */
    private final Bundle extras;
    private final URI uri;
    /**
     * True by default; disableRedirect turns off the converter for this router only.
     */
    private boolean redirectEnabled;
    private IDispatcher dispatcher;
    private Call<?> call;

    public UriRouter(URI uri) {
        this.uri = uri;
        this.redirectEnabled = true;
        this.interceptors = new ArrayList();
        this.extras = new Bundle();

        RegisterManager register = RegisterManager.instance;
        this.urlConverter = register.getUrlConverter();
        this.errorListener = register.getErrorListener();
        this.dispatcher = register.getDispatcher();
        // Starts with a null callback, so call is set even when routing fails before setCallback
        // is used.
        this.call = new Call(null, errorListener);
    }

    /**
     * 关闭URL转换，直接按原URI路由
     */
    public UriRouter disableRedirect() {
        redirectEnabled = false;
        return this;
    }

    /**
     * 新增要经过的拦截器名称
     * @param tag 拦截器名称
     */
    public UriRouter addInterceptor(String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 36887, new Class[]{String.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // The contains check keeps each name once, so adding the same tag twice registers it once.
        if (tag != null && !interceptors.contains(tag)) {
            interceptors.add(tag);
        }
        return this;
    }

    /**
     * 扩展参数信息
     */
    public UriRouter putExtras(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 36886, new Class[]{Bundle.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        if (bundle != null) {
            // Existing keys are overwritten by the bundle's values, so later calls win.
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * 用于处理目标动作跳转时的标识
     */
    public UriRouter setJumpFlag(int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 36885, new Class[]{int.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // Stored as a decimal string, so a reader of bridgeJumpFlag gets a String, not an int.
        extras.putString("bridgeJumpFlag", String.valueOf(flag));
        return this;
    }


    /**
     * 设置目标跳转的code码
     */
    public UriRouter setJumpCode(int jumpCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(jumpCode)}, this, changeQuickRedirect, false, 36884, new Class[]{int.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // Uses the same string form as the flag; setJumpCode(100) stores "100" under
        // bridgeJumpCode.
        extras.putString("bridgeJumpCode", String.valueOf(jumpCode));
        return this;
    }

    /**
     * 设置过渡动画
     */
    public UriRouter setJumpAnim(int enterAnim, int exitAnim) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 36883, new Class[]{int.class, int.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        extras.putString("bridgeJumpEnterAnim", String.valueOf(enterAnim));
        extras.putString("bridgeJumpExitAnim", String.valueOf(exitAnim));
        return this;
    }

    /**
     * 设置路由回调并返回路由实例
     */
    public UriRouter setCallback(Callback<?> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 36888, new Class[]{Callback.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // Replaces the previous call. Set it before routing, because route and the intercept
        // callback notify whichever call the field holds when they run.
        this.call = new Call(callback, errorListener);
        return this;
    }

    /**
     * 设置转发器
     */
    public UriRouter setDispatcher(IDispatcher dispatcher) {
        // Overrides the dispatcher taken from RegisterManager for this router only; it is read
        // when interception completes.
        this.dispatcher = dispatcher;
        return this;
    }

    /**
     * 启动路由
     */
    public void routeFromContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36889, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Invoker.create wraps the context; buildBridgeData then checks the resulting invoker.
        routeFromInvoker(Invoker.create(context));
    }

    /**
     * 启动路由, in the form the modules call it.
     */
    public void open(Context context) {
        routeFromContext(context);
    }

    /** The hotel side's forms of putExtras, setJumpCode and open. */
    public UriRouter withBundle(Bundle bundle) {
        return putExtras(bundle);
    }

    public UriRouter setBundle(Bundle bundle) {
        return putExtras(bundle);
    }

    public UriRouter withRequestCode(int requestCode) {
        return setJumpCode(requestCode);
    }

    public void navigate(Context context) {
        open(context);
    }

    public void start(Context context) {
        open(context);
    }

    /** The Flutter plugins' forms of putExtras, setJumpCode and routeFromContext. */
    public UriRouter bundle(Bundle bundle) {
        return putExtras(bundle);
    }

    public UriRouter requestCode(int requestCode) {
        return setJumpCode(requestCode);
    }

    /** The order pages' form of setJumpFlag. */
    public UriRouter flag(int flag) {
        return setJumpFlag(flag);
    }

    /** Also the inner web view's form (from its page). */
    public void route(Context context) {
        routeFromContext(context);
    }

    public void go(Context context) {
        open(context);
    }

    /** Starts the route from the given page, in the form the modules call it. */
    public void setErrorListener(Activity activity) {
        open(activity);
    }

    /** routeFromInvoker, in the form the hotel order business calls it. */
    public void invoke(Invoker invoker) {
        routeFromInvoker(invoker);
    }

    /**
     * 从调用者启动路由
     * @param invoker 调用者
     */
    public void routeFromInvoker(Invoker invoker) {
        if (PatchProxy.proxy(new Object[]{invoker}, this, changeQuickRedirect, false, 36890, new Class[]{Invoker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always routes the URI given at construction; any redirection happens inside
        // buildBridgeData.
        route(invoker, uri);
    }

    private void route(Invoker invoker, URI uri) {
        if (PatchProxy.proxy(new Object[]{invoker, uri}, this, changeQuickRedirect, false, 36891, new Class[]{Invoker.class, URI.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Failures in checking, resolving or permission arrive here as exceptions and are
            // reported through call.
            BridgeData data = buildBridgeData(invoker, uri, extras);
            intercept(invoker, data);
        } catch (RouterException ex) {
            call.notifyFailure(ex);
        }
    }

    private void intercept(final Invoker invoker, final BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 36892, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The queue is created with the invoker and data, filled with the named interceptors in
        // order, and started with proceed(false); its completion code is passed to dispatch.
        InterceptQueue queue = InterceptManager.getInstance().createQueue(invoker, data, new InterceptCallback() {
            @Override
            public void onCompleted(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 36898, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Dispatch errors are caught inside the callback itself, so they reach
                // notifyFailure whenever the queue invokes it.
                try {
                    UriRouter.this.dispatch(invoker, data, call, code);
                } catch (RouterException ex) {
                    call.notifyFailure(ex);
                }
            }
        });
        for (String tag : interceptors) {
            queue.addInterceptorByName(tag);
        }
        queue.proceed(false);
    }

    private void dispatch(Invoker invoker, BridgeData data, Call<?> call, int code)
            throws TargetInterruptException, TargetIllegalAccessException, UnknownException {
        if (PatchProxy.proxy(new Object[]{invoker, data, call, new Integer(code)}, this, changeQuickRedirect, false, 36893, new Class[]{Invoker.class, BridgeData.class, Call.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Code 0 lets the route continue to the dispatcher; any other code ends it as an
        // interrupt.
        if (code == 0) {
            try {
                dispatcher.dispatch(invoker, data, call);
            } catch (TargetIllegalAccessException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new UnknownException(ex, invoker, data);
            }
        } else {
            throw new TargetInterruptException(invoker, data);
        }
    }

    private BridgeData buildBridgeData(Invoker invoker, URI uri, Bundle extras)
            throws IllegalInvokerException, IllegalSchemeException, TargetNotFoundException, TargetPermissionDeniedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{invoker, uri, extras}, this, changeQuickRedirect, false, 36894, new Class[]{Invoker.class, URI.class, Bundle.class}, BridgeData.class);
        if (proxyResult.isSupported) {
            return (BridgeData) proxyResult.result;
        }
        // The invoker is checked before any URI work, so an invalid invoker fails without running
        // the converter.
        if (!ValidChecker.allValid(invoker)) {
            throw new IllegalInvokerException(invoker);
        }
        // Redirection runs before the extras are merged, so the extras land on the converted URI's
        // bundle.
        URI realUri = applyRedirect(uri);
        realUri.getBundle().putAll(extras);

        // The check applies to the converted URI, which is the one that will actually be routed.
        if (!ValidChecker.allValid(realUri)) {
            throw new IllegalSchemeException(invoker, extras, realUri);
        }

        // validateData throws TargetNotFoundException when the data fails ValidChecker, so
        // checkPermission runs last, on data already found valid.
        BridgeData data = validateData(invoker, BridgeData.create(realUri));
        checkPermission(invoker, data);
        return data;
    }

    private URI applyRedirect(URI uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 36895, new Class[]{URI.class}, URI.class);
        if (proxyResult.isSupported) {
            return (URI) proxyResult.result;
        }
        if (redirectEnabled && canRedirect(uri)) {
            uri = urlConverter.convert(uri);
        }
        return uri;
    }

    /**
     * 是否需要经过URL转换器转换
     */
    private boolean canRedirect(URI uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 36896, new Class[]{URI.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Conversion is skipped only when the URI already resolves to valid data, that data is not
        // marked OUTER, and the URI has no authority. For example, a URI with any authority always
        // goes to the converter, as does one whose data is invalid.
        BridgeData data = BridgeData.create(uri);
        if (data != null && data.isValid() && data.getVisibility() != Visibility.OUTER &&
                TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        return true;
    }

    private BridgeData validateData(Invoker invoker, BridgeData data) throws TargetNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 36897, new Class[]{Invoker.class, BridgeData.class}, BridgeData.class);
        if (proxyResult.isSupported) {
            return (BridgeData) proxyResult.result;
        }
        // The error carries data's URI, not the URI the router started from.
        if (!ValidChecker.allValid(data)) {
            throw new TargetNotFoundException(invoker, data.getUri());
        }
        return data;
    }

    // 默认不做权限校验，子类可重写
    public void checkPermission(Invoker invoker, BridgeData data) throws TargetPermissionDeniedException {
    }
}
