/*
 * Deserializes the params JSON of an H5 call into an H5CallTObject whose type argument is a class
 * chosen at run time. fromJson asks buildType for a ParameterizedType standing for
 * H5CallTObject<clazz> and hands it to JsonHelper, so the parser gets the element type that a
 * plain Class argument would lose to erasure. Both methods first let PatchProxy route the call to
 * a Robust patch.
 */
package com.qualerel.simplebridge.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 生成 H5CallObject 的工具类
 * */
public class H5CallContentHelper {
    /**
     * Robust patch hook read by PatchProxy.isSupport; when that reports support, the patched form
     * of the method runs and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The returned type holds raw and args as given and reports no owner type. As an anonymous
     * class without equals or hashCode, it is equal only to itself.
     */
    private static ParameterizedType buildType(final Class<?> raw, final Type... args) {
        if (PatchProxy.isSupport(new Object[]{raw, args}, null, changeQuickRedirect, true, 36330, new Class[]{Class.class, Type[].class}, ParameterizedType.class)) {
            return (ParameterizedType) PatchProxy.accessDispatch(new Object[]{raw, args}, null, changeQuickRedirect, true, 36330, new Class[]{Class.class, Type[].class}, ParameterizedType.class);
        }

        return new ParameterizedType() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * For clazz = Foo.class the built type is H5CallTObject<Foo>. The cast back is unchecked, so a
     * wrong clazz shows up only when the payload is used. Exceptions from JsonHelper are not
     * caught here.
     */
    public static <T> H5CallTObject<T> fromJson(final String json, final Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{json, clazz}, null, changeQuickRedirect, true, 36329, new Class[]{String.class, Class.class}, H5CallTObject.class)) {
            return (H5CallTObject) PatchProxy.accessDispatch(new Object[]{json, clazz}, null, changeQuickRedirect, true, 36329, new Class[]{String.class, Class.class}, H5CallTObject.class);
        }

        final ParameterizedType type = buildType(H5CallTObject.class, clazz);
        return (H5CallTObject) JsonHelper.getInstance().fromJson(json, type);
    }
}
