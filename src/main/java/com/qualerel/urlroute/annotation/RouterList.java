/*
 * Holds several Router declarations in an array, so one type can be the target of more than one
 * route.
 */
package com.qualerel.urlroute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 同一目标声明多条路由
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterList {
    Router[] value();
}
