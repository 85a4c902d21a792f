/*
 * Reflection helpers that find classes, create instances, call instance or static methods and read
 * or write fields by name. Most failures are reported by returning null, or false for field
 * writes, rather than by throwing. Name-based creators resolve the class with findClass, turn
 * argument values into their runtime classes and end in newInstanceWithTypes. Method callers
 * locate a Method through the nested MethodUtils and all finish in invokeMethod, which makes
 * non-public methods accessible before calling them; field access goes through FieldUtils. Most
 * methods first offer the call to PatchProxy.proxy and return its result unchanged when it reports
 * the call as supported, skipping the body.
 */
package com.qualerel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具类
 */
public class ReflectUtils {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private ReflectUtils() {
    }

    /**
     * findClass
     */
    public static Class<?> findClass(String className) {
        // The method's parameter types and values are packed into arrays so PatchProxy.proxy,
        // together with changeQuickRedirect and a per-method constant, can decide whether to
        // handle the call; the same preamble recurs in most methods below.
        final Class<?>[] paramsTypes = new Class[]{String.class};
        final Object[] paramsValues = new Object[]{className};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37088,
                paramsTypes, Class.class);

        // When isSupported is true, the proxy's result is returned with an unchecked cast and none
        // of the reflection below runs.
        if (patchProxyResult.isSupported) {
            return (Class<?>) patchProxyResult.result;
        }

        try {
            // Class.forName also initializes the class; only ClassNotFoundException is mapped to
            // null, so errors such as a failing static initializer reach the caller.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * newInstance
     */
    public static <T> T newInstance2(Class<T> clazz) {
        final Class<?>[] paramsTypes = new Class[]{Class.class};
        final Object[] paramsValues = new Object[]{clazz};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37090,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // No arguments are forwarded, so newInstanceWithArgs leaves parameterTypes null,
        // newInstanceWithTypes turns that into empty arrays, and the no-argument constructor is
        // used.
        return newInstanceWithArgs(clazz);
    }

    /**
     * newInstance
     */
    public static <T> T newInstanceByName(String className) {
        final Class<?>[] paramsTypes = new Class[]{String.class};
        final Object[] paramsValues = new Object[]{className};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37089,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        try {
            // Any exception raised on the way is turned into null; with no arguments this looks
            // for the no-argument constructor.
            return newInstanceByNameWithArgs(className);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * newInstance
     */
    public static <T> T newInstanceByNameWithArgs(String className, Object... args) {
        final Class<?>[] paramsTypes = new Class[]{String.class, Object[].class};
        final Object[] paramsValues = new Object[]{className, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37091,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // An unknown name gives a null class, which newInstanceWithArgs returns as null at its
        // first check.
        final Class<?> targetClass = findClass(className);
        return (T) newInstanceWithArgs(targetClass, args);
    }

    /**
     * newInstance
     */
    public static <T> T newInstanceWithArgs(Class<T> clazz, Object... args) {
        final Class<?>[] paramsTypes = new Class[]{Class.class, Object[].class};
        final Object[] paramsValues = new Object[]{clazz, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37092,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // A null class yields null, not an exception.
        if (clazz == null) {
            return null;
        }

        Class<?>[] parameterTypes = null;
        // Constructor parameter types are taken from each argument's runtime class, so every
        // element of args must be non-null; for example, new Object[]{5} yields {Integer.class},
        // which will not match a constructor declared with int.
        if (args != null && args.length > 0) {
            int size = args.length;
            parameterTypes = new Class<?>[size];

            for (int i = 0; i < size; i++) {
                parameterTypes[i] = args[i].getClass();
            }
        }

        // With no arguments parameterTypes stays null here; newInstanceWithTypes treats that as
        // the no-argument case.
        return newInstanceWithTypes(clazz, args, parameterTypes);
    }

    /**
     * newInstance
     */
    public static <T> T newInstanceWithTypes(Class<T> clazz, Object[] args,
                                             Class<?>[] parameterTypes) {
        final Class<?>[] paramsTypes = new Class[]{Class.class, Object[].class, Class[].class};
        final Object[] paramsValues = new Object[]{clazz, args, parameterTypes};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37093,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        if (clazz == null) {
            return null;
        }

        // With no arguments, any caller-supplied types are discarded, so for example types
        // {String.class} with an empty args array still selects the no-argument constructor.
        if (args == null || args.length == 0) {
            args = new Object[0];
            parameterTypes = new Class[0];
        }

        // Arguments given without types cannot select a constructor, so the result is null.
        if (parameterTypes == null) {
            return null;
        }

        // A count mismatch, such as two arguments and one type, is rejected before any lookup.
        if (args.length != parameterTypes.length) {
            return null;
        }

        try {
            // getDeclaredConstructor matches the exact parameter types among this class's own
            // constructors, including private ones; inherited constructors are never considered.
            Constructor<T> constructor = clazz
                    .getDeclaredConstructor(parameterTypes);
            // Non-public constructors are made accessible so private or package-private ones can
            // be called.
            if (!Modifier.isPublic(constructor.getModifiers())) {
                constructor.setAccessible(true);
            }
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * invokeMethodByName
     */
    public static <T> T invokeMethodByName(Object targetObject, String methodName) {
        final Class<?>[] paramsTypes = new Class[]{Object.class, String.class};
        final Object[] paramsValues = new Object[]{targetObject, methodName};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37094,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // Only a method with no parameters can be found here; a null target yields null.
        if (targetObject != null) {
            // This goes through findDeclaredMethod, which needs exact types (here none) and has no
            // assignability fallback.
            Method method = MethodUtils.findMethod(
                    targetObject.getClass(), methodName, new Class<?>[0]);
            if (method != null) {
                return invokeMethod(method, targetObject);
            }
        }

        return null;
    }

    /**
     * invokeMethod
     */
    public static <T> T invokeMethodWithArgs(Object targetObject, String methodName, Object... args) {
        final Class<?>[] paramsTypes = new Class[]{Object.class, String.class, Object[].class};
        final Object[] paramsValues = new Object[]{targetObject, methodName, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37095,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        if (targetObject != null) {
            // The lookup uses the arguments' runtime classes, first exactly and then by
            // assignability; for example, passing "abc" to a method declared as m(Object) fails
            // the exact search up to Object, then matches because Object is assignable from
            // String.
            Method method = MethodUtils.findMethodByArgs(
                    targetObject.getClass(), methodName, args);
            if (method != null) {
                return invokeMethod(method, targetObject, args);
            }
        }

        return null;
    }

    /**
     * 通过参数类型匹配调用指定方法
     */
    public static <T> T invokeMethodWithTypes(Object targetObject, String methodName,
                                              Class<?>[] parameterTypes, Object[] args) {
        final Class<?>[] paramsTypes = new Class[]{Object.class, String.class, Class[].class, Object[].class};
        final Object[] paramsValues = new Object[]{targetObject, methodName, parameterTypes, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37096,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        if (targetObject != null) {
            // Explicit types let a caller reach methods that runtime classes cannot, such as
            // m(int) with {int.class}; Method.invoke then unboxes an Integer argument.
            Method method = MethodUtils.findMethodWithTypes(
                    targetObject.getClass(), methodName, parameterTypes);
            if (method != null) {
                return invokeMethod(method, targetObject, args);
            }
        }

        return null;
    }

    /**
     * invokeStaticMethodByName
     */
    public static <T> T invokeStaticMethodByName(String clazzName, String methodName,
                                                 Class<?>[] parameterTypes, Object[] args) {
        final Class<?>[] paramsTypes = new Class[]{String.class, String.class, Class[].class, Object[].class};
        final Object[] paramsValues = new Object[]{clazzName, methodName, parameterTypes, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37097,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // An unknown class name gives a null class, which invokeStaticMethod turns into null.
        Class<?> clazz = findClass(clazzName);
        return invokeStaticMethod(clazz, methodName, parameterTypes, args);
    }

    /**
     * invokeStaticMethod
     */
    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName,
                                           Class<?>[] parameterTypes, Object[] args) {
        final Class<?>[] paramsTypes = new Class[]{Class.class, String.class, Class[].class, Object[].class};
        final Object[] paramsValues = new Object[]{clazz, methodName, parameterTypes, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37098,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        if (clazz != null) {
            Method method = MethodUtils.findMethodWithTypes(
                    clazz, methodName, parameterTypes);
            if (method != null) {
                // A null target is passed, so the located method must be static for the call to
                // succeed.
                return invokeMethod(method, null, args);
            }
        }

        return null;
    }

    /**
     * invokeMethod
     */
    public static <T> T invokeMethod(Method method, Object targetObject, Object... args) {
        final Class<?>[] paramsTypes = new Class[]{Method.class, Object.class, Object[].class};
        final Object[] paramsValues = new Object[]{method, targetObject, args};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37099,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        try {
            // Methods found in a superclass or by the hierarchy search may not be accessible yet,
            // so non-public ones are opened here before the call.
            if (!Modifier.isPublic(method.getModifiers())) {
                method.setAccessible(true);
            }
            // The return value is cast unchecked to the caller's type; void methods give null.
            return (T) method.invoke(targetObject, args);
        } catch (IllegalAccessException e) {
            // Access errors and exceptions thrown inside the invoked method are printed and turned
            // into null; other exceptions, such as IllegalArgumentException from a wrong argument
            // list, propagate.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getFieldValue
     */
    public static <T> T getFieldValue(Object targetObject, String fieldName) {
        final Class<?>[] paramsTypes = new Class[]{Object.class, String.class};
        final Object[] paramsValues = new Object[]{targetObject, fieldName};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37100,
                paramsTypes, Object.class);

        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // A null target or field name yields null without a lookup.
        if (targetObject == null || fieldName == null) {
            return null;
        }

        // The search starts at the runtime class of the target, so fields of superclasses are
        // reachable and come back already accessible when non-public.
        Field field = FieldUtils.findField(targetObject.getClass(), fieldName);
        if (field != null) {
            try {
                // For a static field the target argument is ignored by Field.get; primitive values
                // come back boxed.
                return (T) field.get(targetObject);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * setFieldValue
     */
    public static boolean setFieldValue(Object targetObject, String fieldName, Object value) {
        final Class<?>[] paramsTypes = new Class[]{Object.class, String.class, Object.class};
        final Object[] paramsValues = new Object[]{targetObject, fieldName, value};

        PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37101,
                paramsTypes, boolean.class);

        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // A null target or name reports false without touching anything.
        if (targetObject == null || fieldName == null) {
            return false;
        }

        Field field = FieldUtils.findField(targetObject.getClass(), fieldName);
        if (field != null) {
            try {
                // Only IllegalAccessException is mapped to false; a value of the wrong type makes
                // Field.set throw IllegalArgumentException to the caller.
                field.set(targetObject, value);
                return true;
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }


    /**
     * Field lookup that walks from a class up through its superclasses.
     */
    public static class FieldUtils {
        /**
         * Read by findFieldInHierarchy's proxy call; nothing in this class assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private FieldUtils() {
        }

        /**
         * Public entry point; it skips the proxy preamble and relies on findFieldInHierarchy for
         * it.
         */
        public static Field findField(Class targetObject, String fieldName) {
            return findFieldInHierarchy(targetObject, fieldName);
        }

        private static Field findFieldInHierarchy(Class<?> targetObject,
                                                  String fieldName) {

            final Class<?>[] paramsTypes = new Class[]{Class.class, String.class};
            final Object[] paramsValues = new Object[]{targetObject, fieldName};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37102,
                    paramsTypes, Field.class);

            if (patchProxyResult.isSupported) {
                return (Field) patchProxyResult.result;
            }

            Field field = null;
            try {
                // getDeclaredField sees every field of this class, including private ones, but
                // none that are inherited.
                field = targetObject.getDeclaredField(fieldName);
                // Non-public fields are opened so the caller can get or set them directly.
                if (!Modifier.isPublic(field.getModifiers())) {
                    field.setAccessible(true);
                }
            } catch (NoSuchFieldException e) {
                // not declared here: try public fields, then the superclass
                Class<?> targetSuperclass = targetObject.getSuperclass();
                // A class with no superclass, such as Object or an interface, ends the search with
                // null.
                if (targetSuperclass != null) {
                    try {
                        // getField also finds public fields inherited from superclasses and
                        // interfaces.
                        field = targetObject.getField(fieldName);
                    } catch (NoSuchFieldException e1) {
                        // The recursion repeats the declared, public and superclass steps one
                        // level up, so a private field of an ancestor is eventually found and made
                        // accessible there.
                        field = findFieldInHierarchy(targetSuperclass, fieldName);
                    }
                }
            }
            // Null means the name matched nowhere on the chain.
            return field;
        }
    }

    /**
     * Method lookup by exact parameter types, by argument values, or by assignable types along the
     * superclass chain.
     */
    public static class MethodUtils {
        /**
         * Read by every MethodUtils proxy call; nothing in this class assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private MethodUtils() {
        }

        /**
         * Exact-type lookup only, with no assignability fallback; used for zero-argument calls.
         */
        public static Method findMethod(Class targetObject, String strMethod,
                                        Class[] classs) {
            return findDeclaredMethod(targetObject, strMethod,
                    classs);
        }

        /**
         * Derives types from the argument values, then runs the exact and assignable search.
         */
        public static Method findMethodByArgs(Class targetObject, String strMethod,
                                              Object[] args) {
            return findMethodByArgValues(targetObject, strMethod,
                    args);
        }

        /**
         * Exact match first, then the assignability search; used when the caller supplies the
         * types.
         */
        public static Method findMethodWithTypes(Class clazz, String methodName,
                                                 Class[] parameterTypes) {
            return findMethodExact(clazz, methodName, parameterTypes);
        }

        private static Method findMethodExact(Class<?> clazz,
                                              String methodName,
                                              Class<?>... parameterTypes) {

            final Class<?>[] paramsTypes = new Class[]{Class.class, String.class, Class[].class};
            final Object[] paramsValues = new Object[]{clazz, methodName, parameterTypes};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37105,
                    paramsTypes, Method.class);

            if (patchProxyResult.isSupported) {
                return (Method) patchProxyResult.result;
            }

            // The exact search runs first because it selects the precise overload; only when it
            // finds nothing does the assignability-based search run.
            Method m = findDeclaredMethod(clazz, methodName, parameterTypes);
            return m == null ? findMethodInHierarchy(clazz, methodName,
                    parameterTypes) : m;
        }

        private static Method findMethodByArgValues(Class<?> clazz,
                                                    String methodName,
                                                    Object... args) {

            final Class<?>[] paramsTypes = new Class[]{Class.class, String.class, Object[].class};
            final Object[] paramsValues = new Object[]{clazz, methodName, args};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37104,
                    paramsTypes, Method.class);

            if (patchProxyResult.isSupported) {
                return (Method) patchProxyResult.result;
            }

            // Each argument's runtime class becomes a parameter type, so null elements cannot be
            // used; a null args array leaves the types null, which the later lookups treat as no
            // parameters.
            Class<?>[] parameterTypes = null;
            if (args != null) {
                parameterTypes = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    parameterTypes[i] = args[i].getClass();
                }
            }
            return findMethodExact(clazz, methodName, parameterTypes);
        }

        private static Method findMethodInHierarchy(Class<?> clazz,
                                                    String methodName,
                                                    Class<?>[] parameterTypes) {

            final Class<?>[] paramsTypes = new Class[]{Class.class, String.class, Class[].class};
            final Object[] paramsValues = new Object[]{clazz, methodName, parameterTypes};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37106,
                    paramsTypes, Method.class);

            if (patchProxyResult.isSupported) {
                return (Method) patchProxyResult.result;
            }

            Method foundMethod = null;

            // The class's own methods, including private ones, are checked first; the first match
            // in getDeclaredMethods order wins, and that order is unspecified.
            Method[] methods = clazz.getDeclaredMethods();
            for (Method m : methods) {

                if (matchesSignature(m, methodName, parameterTypes)) {
                    foundMethod = m;
                    break;
                }
            }

            if (foundMethod == null) {
                // When nothing matched, public methods including inherited ones are scanned, then
                // the superclass is searched recursively; a class with no superclass stops the
                // search with null.
                Class<?> targetSuperclass = clazz.getSuperclass();
                if (targetSuperclass != null) {
                    methods = clazz.getMethods();
                    for (Method m : methods) {
                        if (matchesSignature(m, methodName, parameterTypes)) {
                            foundMethod = m;
                            break;
                        }
                    }
                    if (foundMethod == null) {
                        foundMethod = findMethodInHierarchy(targetSuperclass, methodName, parameterTypes);
                    }
                }
            }
            return foundMethod;
        }

        private static boolean matchesSignature(Method method, String methodName,
                                                Class<?>[] parameterTypes) {

            final Class<?>[] paramsTypes = new Class[]{Method.class, String.class, Class[].class};
            final Object[] paramsValues = new Object[]{method, methodName, parameterTypes};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37107,
                    paramsTypes, boolean.class);

            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }

            // A null method or a different name never matches.
            if (method == null || !method.getName().equals(methodName)) {
                return false;
            }
            // Null types count as zero parameters, so a method with no parameters matches a null
            // types array.
            int paramSize = 0;

            if (parameterTypes != null) {
                paramSize = parameterTypes.length;
            }
            Class<?>[] methodParameterTypes = method.getParameterTypes();
            if (methodParameterTypes.length != paramSize) {
                return false;
            }

            // Each declared parameter type must accept the given type: for m(Object) and
            // {String.class}, Object.isAssignableFrom(String) is true; for m(int) and
            // {Integer.class}, it is false.
            for (int i = 0; i < methodParameterTypes.length; i++) {
                if (!methodParameterTypes[i].isAssignableFrom(parameterTypes[i])) {
                    return false;
                }
            }
            return true;
        }

        private static Method findDeclaredMethod(Class<?> targetObject,
                                                 String strMethod,
                                                 Class<?>... parameterTypes) {

            final Class<?>[] paramsTypes = new Class[]{Class.class, String.class, Class[].class};
            final Object[] paramsValues = new Object[]{targetObject, strMethod, parameterTypes};

            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsValues, null, changeQuickRedirect, true, 37103,
                    paramsTypes, Method.class);

            if (patchProxyResult.isSupported) {
                return (Method) patchProxyResult.result;
            }

            Method method = null;
            try {
                // getDeclaredMethod needs an exact match of name and types among this class's own
                // methods.
                method = targetObject.getDeclaredMethod(strMethod, parameterTypes);
                // Non-public methods are opened here so a private match can be invoked.
                if (!Modifier.isPublic(method.getModifiers())) {
                    method.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                // not declared here: try public methods, then the superclass
                Class<?> targetSuperclass = targetObject.getSuperclass();
                if (targetSuperclass != null) {
                    try {
                        // getMethod looks for a public method with these exact types, including
                        // ones inherited from superclasses and interfaces.
                        method = targetObject.getMethod(strMethod, parameterTypes);
                    } catch (NoSuchMethodException e1) {
                        // Each level of the recursion retries the declared and public lookups on
                        // the superclass, so a private ancestor method can be found.
                        method = findDeclaredMethod(targetSuperclass, strMethod,
                                parameterTypes);
                    }
                }
            }
            return method;
        }
    }

    /**
     * Read by the outer class's proxy calls; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
