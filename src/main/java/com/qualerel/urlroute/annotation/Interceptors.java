/*
 * Holds a route target's Interceptor entries in an array; it is read when the code is compiled,
 * not through reflection at run time.
 */
package com.qualerel.urlroute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由目标的拦截器列表，按声明顺序执行
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Interceptors {
    Interceptor[] value();
}
