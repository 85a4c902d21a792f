/*
 * Immutable pair holding an interceptor's name and the argument a route passes to it. Both are set
 * once, in the constructor.
 */
package com.qualerel.urlroute.interfaces.router;

/**
 * 单条路由上声明的拦截器：名称及其参数
 */
public class GenRouterInterceptor {
    private final String name;
    private final String value;

    public GenRouterInterceptor(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
