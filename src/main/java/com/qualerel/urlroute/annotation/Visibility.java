package com.qualerel.urlroute.annotation;

/**
 * 对外可见性
 */
public enum Visibility {
    INNER,//组件内部私有,本页面间跳转
    OUTER//组件间可见,跨组件之间跳转
}
