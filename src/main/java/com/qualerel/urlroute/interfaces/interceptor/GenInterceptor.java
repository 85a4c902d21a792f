/*
 * Immutable holder for one interceptor definition: its name, the full name of its implementing
 * class and its global flag. All three are set once, in the constructor.
 */
package com.qualerel.urlroute.interfaces.interceptor;

/**
 * 生成的拦截器定义：名称、实现类全名，以及是否对所有路由生效
 */
public class GenInterceptor {
    private final String name;
    private final String className;
    private final boolean global;

    public GenInterceptor(String name, String className, boolean global) {
        this.name = name;
        this.className = className;
        this.global = global;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isGlobal() {
        return global;
    }
}
