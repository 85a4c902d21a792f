/*
 * Static entry point for routing. Scheme registration goes to URI, and the converter, error
 * listener and dispatcher go to the shared RegisterManager. The factory methods build OuterRouter
 * or InnerRouter instances. UriRouter copies the RegisterManager settings in its constructor, so
 * the setters must run before routers are created to affect them. The short-named methods at the
 * end only forward to the two factories.
 */
package com.qualerel.urlroute;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.action.IDispatcher;
import com.qualerel.urlroute.io.UrlConverter;

/**
 * 此类为URL路由的主类，主要实现注册scheme、转发器、URL转换器以及创建路由器等功能
 */
public class URLBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册一个有效的URI预备类型
     */
    public static void addScheme(String scheme) {
        if (PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 36876, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        URI.registerScheme(scheme);
    }

    /**
     * 批量注册一个有效的URI预备类型
     */
    public static void addSchemes(String... schemes) {
        if (PatchProxy.proxy(new Object[]{schemes}, null, changeQuickRedirect, true, 36877, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        URI.registerSchemes(schemes);
    }

    /**
     * 设置一个URL映射转换器
     * @param urlConverter URL映射转换器
     */
    public static void setUrlConverter(UrlConverter urlConverter) {
        if (PatchProxy.proxy(new Object[]{urlConverter}, null, changeQuickRedirect, true, 36878, new Class[]{UrlConverter.class}, Void.TYPE).isSupported) {
            return;
        }
        // RegisterManager ignores a null converter and keeps the current one.
        RegisterManager.instance.setUrlConverter(urlConverter);
    }

    /**
     * 开发者自定义路由信息展现（统一接口）
     * @param listener 信息提示接口
     */
    public static void setErrorListener(RouteErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 36879, new Class[]{RouteErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same null rule applies; routers read the listener through
        // RegisterManager.getErrorListener when they are constructed.
        RegisterManager.instance.setErrorListener(listener);
    }

    /**
     * 分发请求调度器，路由核心接口指定路由请求分发处
     */
    public static void setDispatcher(IDispatcher dispatcher) {
        if (PatchProxy.proxy(new Object[]{dispatcher}, null, changeQuickRedirect, true, 36880, new Class[]{IDispatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routers built later use this dispatcher unless they call UriRouter.setDispatcher
        // themselves.
        RegisterManager.instance.setDispatcher(dispatcher);

    }

    /**
     * 创建外部调用路由器
     */
    public static UriRouter createOuterRouter(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 36881, new Class[]{String.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // The string is parsed into a URI when the router is built, with null treated as empty.
        return new OuterRouter(uri);
    }

    /**
     * 创建内部调用路由器
     */
    public static UriRouter createInnerRouter(String scheme, String authority) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scheme, authority}, null, changeQuickRedirect, true, 36882, new Class[]{String.class, String.class}, UriRouter.class);
        if (proxyResult.isSupported) {
            return (UriRouter) proxyResult.result;
        }
        // The scheme and authority go straight to URI.create, with no string parsing.
        return new InnerRouter(scheme, authority);
    }

    /** The hotel side's form of createInnerRouter: the route project/module. */
    public static UriRouter route(String project, String module) {
        // project becomes the scheme and module becomes the authority.
        return createInnerRouter(project, module);
    }

    /** The form the views call {@link #createOuterRouter(String)} by. */
    public static UriRouter with(String uri) {
        // Same result as createOuterRouter, including its patch-proxy check.
        return createOuterRouter(uri);
    }

    /** The form the bus pages call {@link #createInnerRouter(String, String)} by: the route project/module. */
    public static UriRouter with(String project, String module) {
        // Java overload resolution picks this form for two strings and the outer form for one.
        return createInnerRouter(project, module);
    }
}
