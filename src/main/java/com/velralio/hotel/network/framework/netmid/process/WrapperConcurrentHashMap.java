/*
 * Lets a ConcurrentHashMap take null keys and values without the NullPointerException the base
 * class throws for them. Five overrides intercept these cases, and a null value passed to put or
 * putIfAbsent removes the key. Methods not overridden here, such as get or remove, keep the base
 * behaviour.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 忽略空键、空值的ConcurrentHashMap，put空值时移除对应键
 */
public class WrapperConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 3064574368236345316L;

    @Override
    public boolean containsValue(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6083, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        // super.contains is the legacy form of containsValue, so a non-null value is checked
        // against the map's values.
        if (value == null)
            return false;
        return super.contains(value);
    }

    @Override
    public V put(K key, V value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6084, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V)proxy.result;
        }
        // A null key stores nothing and hands back the given value. A null value removes the key
        // and returns null rather than the previous value, so put("a", null) on a->1 leaves no a
        // and returns null.
        if (key == null)
            return value;
        if (value == null) {
            remove(key);
            return value;
        }
        else
            return super.put(key, value);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6085, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V)proxy.result;
        }
        if (key == null)
            return value;
        // A null value removes the key even when it is present, as in put.
        if (value == null) {
            remove(key);
            return value;
        }
        else
            return super.putIfAbsent(key, value);
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, oldValue, newValue}, this, changeQuickRedirect, false, 6086, new Class[]{Object.class, Object.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        if (key == null || oldValue == null || newValue == null)
            return false;
        return super.replace(key, oldValue, newValue);
    }

    @Override
    public V replace(K key, V value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6087, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V)proxy.result;
        }
        // A null key returns the given value and a null value returns null, so neither can be told
        // apart from a real replacement result.
        if (key == null || value == null)
            return value;
        return super.replace(key, value);
    }

}
