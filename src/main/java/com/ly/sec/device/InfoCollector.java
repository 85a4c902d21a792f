/*
 * Collects name-value strings by reflection. The class name, method name, result key and
 * field-name list all come from StringUtils2.decodeHexString. collectInfo calls one no-argument
 * method on a new instance of that class, then copies static fields whose lower-case names appear
 * in the decoded list. getInstance lazily creates a shared instance, but collectInfo is static and
 * does not use it.
 */
package com.ly.sec.device;

import java.lang.reflect.Field;
import java.util.HashMap;

public class InfoCollector {

    private static InfoCollector instance = null;

    public static InfoCollector getInstance() {
        // The second null check inside the lock keeps two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (InfoCollector.class) {
                if (instance == null) {
                    instance = new InfoCollector();
                }
            }
        }
        return instance;
    }

    /**
     * 通过反射读取指定类的方法结果与静态字段值。
     *
     * @return 名称到值的映射。
     */
    public static HashMap<String, String> collectInfo() {
        final HashMap<String, String> bi = new HashMap<String, String>();
        try {
            final Class<?> clazz = Class.forName(StringUtils2.decodeHexString(""));
            final Field[] fields = clazz.getDeclaredFields();
            try {
                final java.lang.reflect.Method override = clazz.getDeclaredMethod(StringUtils2.decodeHexString(""));
                // The method runs on a fresh instance made through the no-argument constructor;
                // failures here are caught locally, so the field scan below still runs.
                final Object obj = override.invoke(clazz.newInstance());
                if (obj != null) {
                    bi.put(StringUtils2.decodeHexString(""), obj.toString());
                }
            } catch (final Throwable e) {
                e.printStackTrace();
            }

            final String decode = StringUtils2.decodeHexString("");
            for (final Field field : fields) {
                field.setAccessible(true);
                final String key = field.getName().toLowerCase();
                // Matching is by substring, so a field is kept whenever its lower-cased name
                // appears anywhere in the decoded text; field.get(null) reads static fields only,
                // and an exception here is caught by the outer catch, which ends the scan and
                // returns the entries gathered so far.
                if (decode.contains(key)) {
                    final String value = field.get(null).toString();
                    bi.put(key, value);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bi;
    }
}
