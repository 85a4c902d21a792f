package com.qualerel.urlroute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由目标要经过的拦截器，只在{@link Interceptors}中使用
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Interceptor {
    /**
     * 拦截器名称，对应{@link InterceptorDefine#name()}
     */
    String name();

    /**
     * 交给拦截器的参数
     */
    String value() default "";
}
