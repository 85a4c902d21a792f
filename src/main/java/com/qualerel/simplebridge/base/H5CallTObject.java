package com.qualerel.simplebridge.base;

import java.io.Serializable;

/**
 * The call a page makes: its params and where the result goes back to. Pages that answer another
 * page's call carry it along in an Intent, so it is Serializable (as is its params object then).
 */
public class H5CallTObject<T> implements Serializable {
    public T param;
    public String CBPluginName;
    public String CBTagName;
}
