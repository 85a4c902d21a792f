package com.qualerel.urlroute.interfaces;

/**
 * 生成代码相关的常量。生成的注册类通过反射以全类名加载
 */
public class Constant {
    /**
     * 生成的类，所有都在这个包下
     */
    public static final String GENERATED_PACKAGE = "com.qualerel.urlroute.generated";

    /**
     * 生成的RouterRegisterInit类全名，其静态init(HashMap)填充路由表
     */
    public static final String ROUTER_REGISTER_CLASS = GENERATED_PACKAGE + ".RouterRegisterInit";

    /**
     * 生成的InterceptorDefineInit类全名，其静态init(List)填充拦截器定义
     */
    public static final String INTERCEPTOR_REGISTER_CLASS = GENERATED_PACKAGE + ".InterceptorDefineInit";
}
