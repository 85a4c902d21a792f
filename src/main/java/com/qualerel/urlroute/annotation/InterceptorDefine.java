/*
 * Names an interceptor implementation so that annotation processing can register it; CLASS
 * retention keeps it out of run-time reflection.
 */
package com.qualerel.urlroute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明拦截器实现类，编译期据此生成拦截器注册类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface InterceptorDefine {
    String name();

    /**
     * 为true时对所有路由生效
     */
    boolean global() default false;
}
