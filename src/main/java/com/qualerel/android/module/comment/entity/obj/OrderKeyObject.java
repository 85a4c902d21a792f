/*
 * Reads values out of a loosely typed object that is expected to be a Map with String keys. get
 * handles the null, String and Map cases. getString and getList build on get and only add a cast
 * or an empty-list default.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * 从Map类型的对象中按key取值
 */
public class OrderKeyObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A value that is not a String throws ClassCastException, while a null result passes through
     * as null.
     */
    public static String getString(Object object, String key) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object, key}, null, changeQuickRedirect, true, 21248, new Class[]{Object.class, String.class}, String.class);
        if(localPatchProxyResult.isSupported)
            return (String)localPatchProxyResult.result;
        return (String) get(object,key);
    }
    /**
     * Returns null for a null object, a null key or a String object. Any other object is cast to
     * Map unchecked, so an object such as an Integer throws ClassCastException.
     */
    public static Object get(Object object, String key) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object, key}, null, changeQuickRedirect, true, 21249, new Class[]{Object.class, String.class}, Object.class);
        if(localPatchProxyResult.isSupported)
            return localPatchProxyResult.result;
        if (object == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        if (object instanceof String) {//当类型为String时，直接return null,否则会强转失败
            return null;
        }
        Map<String,Object> map= (Map<String, Object>) object;
        return map.get(key);
    }

    /**
     * A missing key or a null value gives a new empty ArrayList, never null. A present value that
     * is not an ArrayList throws ClassCastException.
     */
    public static ArrayList getList(Object object, String key) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object, key}, null, changeQuickRedirect, true, 21250, new Class[]{Object.class, String.class}, ArrayList.class);
        if(localPatchProxyResult.isSupported)
            return (ArrayList)localPatchProxyResult.result;
        Object resultObject = get(object, key);
        if (resultObject == null) {
            return new ArrayList();
        } else {
            return (ArrayList) resultObject;
        }

    }


}
