/*
 * Keeps a map from each header name, as given, to a list of values. setHeader replaces a name's
 * values with one value, addHeader appends, and both headers overloads merge by appending each
 * value in turn. getHeader matches names ignoring case, while getHeaders and the add/set methods
 * use the exact name.
 */
package com.qualerel.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP请求/响应的头
 */
public class RealHeaders {
    private Map<String, List<String>> mHeaders = new HashMap<String, List<String>>();

    /**
     * Uses exact-name matching, so "Accept" and "accept" become separate keys.
     */
    public void addHeader(String name, String value) {
        if (mHeaders.containsKey(name)) {
            List<String> list = mHeaders.get(name);
            list.add(value);
        } else {
            setHeader(name, value);
        }
    }

    /**
     * Scans the keys and takes the first one that matches ignoring case, in HashMap iteration
     * order. For values ["a","b"] it returns "b", the most recently added.
     */
    public String getHeader(String name) {
        if (name == null) {
            return null;
        }
        List<String> values = null;
        for (String key : mHeaders.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                values = mHeaders.get(key);
                break;
            }
        }
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.get(values.size() - 1);
    }

    /**
     * Returns the map's own list, or null when that exact name is absent.
     */
    public List<String> getHeaders(String name) {
        return mHeaders.get(name);
    }

    public void headers(Map<String, List<String>> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                List<String> list = headers.get(key);
                if (list != null) {
                    for (String value : list) {
                        addHeader(key, value);
                    }
                }
            }
        }
    }

    public void headers(RealHeaders headers) {
        if (headers != null) {
            headers(headers.mHeaders);
        }
    }

    public Set<String> keys() {
        return mHeaders.keySet();
    }

    /**
     * Discards any earlier values stored under the exact same name.
     */
    public void setHeader(String name, String value) {
        List<String> list = new ArrayList<String>();
        list.add(value);
        mHeaders.put(name, list);
    }

    @Override
    public String toString() {
        return mHeaders.toString();
    }
}
