/*
 * Holds the names shared by code that builds and looks up generated register classes: package
 * names, class-name prefixes, the init method name and separators. Small helpers join these
 * values. getProviderRegisterClassName chains two helpers: getProviderRegisterName first joins the
 * prefix and the component with an underscore, then joinWithDot puts the provider package in
 * front. The two *_INIT_CLASS constants are built with joinWithDot when the class is initialized.
 * Each helper first offers its call to the patch hook and returns the hook's result when the hook
 * supports it.
 */
package com.qualerel.provider.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Register names follow one scheme: package + "." + prefix + "_" + component. For example,
 * getProviderRegisterClassName("x") gives
 * "com.qualerel.provider.generated.register.provider.ProviderRegister_x".
 */
public class Constant {
    /**
     * 日志tag
     */
    public static final String TAG = "TCProvider";

    /**
     * This is the patch hook that each helper below consults first. When the hook reports a method
     * as supported, the helper returns the hook's result instead of joining strings.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成的ProviderRegisterInit类全名
     */
    public static final String PROVIDER_REGISTER_INIT_CLASS = joinWithDot(Package.GENERATED, ClassName.PROVIDER_REGISTER_INIT);
    /**
     * 生成的InitializerRegisterInit类全名
     */
    public static final String INITIALIZER_REGISTER_INIT_CLASS = joinWithDot(Package.GENERATED, ClassName.INITIALIZER_REGISTER_INIT);

    /**
     * 生成代码通用常量
     */
    public static class Symbol {
        /**
         * Joins a register prefix to a component name in joinWithUnderscore.
         */
        public static final String UNDERSCORE = "_";
        /**
         * Separates the package from the class name in joinWithDot, as in a fully qualified Java
         * class name.
         */
        public static final String DOT = ".";

        /**
         * Windows的分隔符为\，类UNIX的为/，
         */
        public static final String FILE_SEPARATOR = File.separator;
        public static final String SLASH = "/";
    }

    /**
     * 生成的类相关的包名
     */
    public static class Package {
        /**
         * 组件间通用包名
         */
        public static final String BASE = "com.qualerel.provider";
        /**
         * 生成的类，所有都在这个目录下
         */
        public static final String GENERATED = "com.qualerel.provider.generated";
        public static final String REGISTER = "com.qualerel.provider.generated.register";
        /**
         * getProviderRegisterClassName puts this package in front of every provider register name.
         * It is also the package that the generated ProviderRegister_* classes declare.
         */
        public static final String PROVIDER = "com.qualerel.provider.generated.register.provider";
        public static final String INITIALIZER = "com.qualerel.provider.generated.register.initializer";
    }

    /**
     * 生成类的类名常量
     */
    public static class ClassName {
        /**
         * This is the fixed first half of every provider register name. getProviderRegisterName
         * appends the component after an underscore.
         */
        public static final String PROVIDER_REGISTER = "ProviderRegister";
        public static final String INITIALIZER_REGISTER = "InitializerRegister";
        /**
         * This name has no component suffix. It sits directly under Package.GENERATED rather than
         * in a register subpackage.
         */
        public static final String PROVIDER_REGISTER_INIT = "ProviderRegisterInit";
        public static final String INITIALIZER_REGISTER_INIT = "InitializerRegisterInit";
    }

    /**
     * 方法名常量
     */
    public static class Method {
        /**
         * Matches the name of the static init(HashMap) method in the generated register classes
         * shown here.
         */
        public static final String INIT = "init";
    }

    /**
     * 用下划线拼接前缀和后缀
     *
     * @param componentName 前缀
     * @param suffix        后缀
     * @return {@link String}
     */
    public static String joinWithUnderscore(String componentName, String suffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, suffix}, null, changeQuickRedirect, true, 35146, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String concatenation turns a null argument into the text "null", so ("ProviderRegister",
        // null) gives "ProviderRegister_null" instead of throwing.
        return componentName + Symbol.UNDERSCORE + suffix;
    }

    /**
     * 合并包名
     *
     * @param componentName 包名
     * @param className     后缀类名
     * @return {@link String}
     */
    public static String joinWithDot(String componentName, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, className}, null, changeQuickRedirect, true, 35145, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: ("com.qualerel.provider.generated", "ProviderRegisterInit") gives
        // "com.qualerel.provider.generated.ProviderRegisterInit".
        return componentName + Symbol.DOT + className;
    }

    /**
     * 获取生成的InitializerRegister类名
     *
     * @param componentName 组件名
     * @return {@link String}
     */
    public static String getInitializerRegisterName(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, null, changeQuickRedirect, true, 35143, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fixed prefix goes first, so component "abc" gives "InitializerRegister_abc", with no
        // package.
        return joinWithUnderscore(ClassName.INITIALIZER_REGISTER, componentName);
    }

    /**
     * 获取生成的ProviderRegister类名
     *
     * @param componentName 组件名
     * @return {@link String}
     */
    public static String getProviderRegisterName(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, null, changeQuickRedirect, true, 35142, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return joinWithUnderscore(ClassName.PROVIDER_REGISTER, componentName);
    }

    /**
     * 获取生成类的全路径名称
     *
     * @param componentName 组件名称
     * @return {@link String}
     */
    public static String getProviderRegisterClassName(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, null, changeQuickRedirect, true, 35144, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the name in two steps, the simple name first and then the provider package in
        // front. The result matches the package and class names that the generated register
        // classes declare.
        return joinWithDot(Package.PROVIDER, getProviderRegisterName(componentName));
    }
}
