/*
 * Holds tracking attributes parsed for a virtual view: an event type string and a JSON data
 * object. String attributes set the event type, or pass a value to the view cache under the data
 * key when Utils.d returns true. Object attributes store the data itself. Each setAttribute
 * overload returns false for keys it does not take, and the int, float and RP overloads always
 * return false.
 */
package com.qualerel.andorid.virtualview.core.track;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;

import org.json.JSONObject;

/**
 * 埋点属性持有者
 */
public class TrackHolder implements IAttributeParser {
    /**
     * Robust patch hook; when it is set, the PatchProxy calls in this class can run a patched body
     * in place of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //埋点类型
    private String eventType;

    /**
     * Set only through the Object overload of setAttribute, and it stays null until a non-null
     * value arrives under the data key.
     */
    private JSONObject data;

    public String getEventType() {
        return eventType;
    }

    public JSONObject getData() {
        return data;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * The value must be a JSONObject; any other type throws ClassCastException at the cast.
     */
    public void setData(Object data) {
        this.data = (JSONObject) data;
    }

    @Override
    public boolean setAttribute(int key, String value, ViewBase view, ViewCache cache) {
        // When PatchProxy reports the call as supported, its result is returned and the rest of
        // the method is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), value, view, cache}, this, changeQuickRedirect, false, 16932, new Class[]{Integer.TYPE, String.class, ViewBase.class, ViewCache.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = true;
        switch (key) {
            //埋点类型
            case 31430900: {
                // Any string is accepted here, even an empty one, and the call returns true.
                setEventType(value);
                break;
            }
            case 975486711: {
                // The value goes to the cache, with 7 as the last argument, only when Utils.d
                // returns true. Otherwise data stays unset and the call returns false, so the
                // caller treats the key as not handled.
                if (Utils.d(value)) {
                    cache.g(view, key, value, 7);
                } else {
                    ret = false;
                }
                break;
            }
            default: {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value, ViewBase view, ViewCache cache) {
        // int values are never taken, whatever the key.
        return false;
    }

    @Override
    public boolean setAttribute(int key, float value, ViewBase view, ViewCache cache) {
        return false;
    }

    @Override
    public boolean setAttribute(int key, Object value, ViewBase view, ViewCache cache) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), value, view, cache}, this, changeQuickRedirect, false, 16933, new Class[]{Integer.TYPE, Object.class, ViewBase.class, ViewCache.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = true;
        switch (key) {

            // This is the same key as the String data case. A null value is ignored here but is
            // still reported as handled, so the call returns true.
            case 975486711: {
                if (value != null) {
                    setData(value);
                }
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value, ViewBase view, ViewCache cache) {
        return false;
    }

    @Override
    public boolean setRPAttribute(int key, int value, ViewBase view, ViewCache cache) {
        return false;
    }
}
