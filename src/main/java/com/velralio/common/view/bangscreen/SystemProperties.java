/*
 * Reads an Android system property by reflection on a hidden platform class, through one shared
 * instance.
 */
package com.velralio.common.view.bangscreen;

import java.lang.reflect.Method;

/**
 * 读取系统属性（android.os.SystemProperties），读取失败时为空串
 */
public class SystemProperties {

    private static final SystemProperties INSTANCE = new SystemProperties();

    public static SystemProperties getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The receiver is null because the method is static, and the empty default comes back
            // when the property is unset.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
