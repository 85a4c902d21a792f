/*
 * Immutable entry for one route: the project and module that name it, the full class name of its
 * target, how it is dispatched, its visibility, a description and its interceptors. The two public
 * constructors are mutually exclusive: one takes interceptors and leaves desc as "", the other
 * takes desc and leaves the interceptor list empty. Both go through the private constructor, which
 * stores the values without checking them.
 */
package com.qualerel.urlroute.interfaces.router;

import com.qualerel.urlroute.annotation.Visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生成的路由表中的一条路由：project.module 指向的目标类及其类型、可见性和拦截器
 */
public class GenRouterEvent {
    private final String project;
    private final String module;
    private final String target;
    private final RouterType routerType;
    private final Visibility visibility;
    private final String desc;
    private final List<GenRouterInterceptor> interceptors;

    public GenRouterEvent(String project, String module, String target, RouterType routerType,
                          Visibility visibility, GenRouterInterceptor... interceptors) {
        // Arrays.asList returns a fixed-size view backed by the varargs array, so add or remove on
        // getInterceptors throws for entries built this way. With no interceptors passed, the list
        // is empty.
        this(project, module, target, routerType, visibility, "", Arrays.asList(interceptors));
    }

    public GenRouterEvent(String project, String module, String target, RouterType routerType,
                          Visibility visibility, String desc) {
        // Entries built this way get an empty ArrayList of their own, which can be modified.
        this(project, module, target, routerType, visibility, desc, new ArrayList<GenRouterInterceptor>());
    }

    /**
     * This constructor is private, so no entry has both a description and interceptors.
     */
    private GenRouterEvent(String project, String module, String target, RouterType routerType,
                           Visibility visibility, String desc, List<GenRouterInterceptor> interceptors) {
        this.project = project;
        this.module = module;
        this.target = target;
        this.routerType = routerType;
        this.visibility = visibility;
        this.desc = desc;
        this.interceptors = interceptors;
    }

    public String getProject() {
        return project;
    }

    public String getModule() {
        return module;
    }

    /**
     * @return 目标类全名
     */
    public String getTarget() {
        return target;
    }

    public RouterType getRouterType() {
        return routerType;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller affect this entry.
     */
    public List<GenRouterInterceptor> getInterceptors() {
        return interceptors;
    }
}
