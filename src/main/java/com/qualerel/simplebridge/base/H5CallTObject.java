package com.qualerel.simplebridge.base;

/**
 * The call a page makes: its params and where the result goes back to.
 */
public class H5CallTObject<T> {
    public T param;
    public String CBPluginName;
    public String CBTagName;
}
