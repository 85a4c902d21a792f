/*
 * Declares one route, identified by project and module, on a target type. It is read when the
 * registration code is generated.
 */
package com.qualerel.urlroute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明路由目标，编译期据此生成路由注册类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String project();

    String module();

    /**
     * 未声明时仅组件内部可见
     */
    Visibility visibility() default Visibility.INNER;
}
