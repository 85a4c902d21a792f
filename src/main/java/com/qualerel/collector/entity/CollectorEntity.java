/*
 * Builds one collected record as a map of short fixed keys to string values, then passes that map
 * to the Collector singleton's send when commit is called. Each setter ignores null or empty
 * input, stores its value under its own one- or two-letter key, and returns this so calls can be
 * chained before commit. geoFrom and geoTo do not store their input as given: they parse a
 * "lat,lng" string and store an 8-character geohash instead. Calling a setter again with a
 * non-empty value replaces the earlier value for that key.
 */
package com.qualerel.collector.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.collector.Collector;
import com.qualerel.collector.geohash.GeoHash;

import java.util.HashMap;
import java.util.Map;

/**
 * 采集数据，各字段以短键存入 collectData，经 commit 提交
 */
public class CollectorEntity {
    /**
     * Hot-patch redirect read by every PatchProxy.proxy call below; whenever the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the fields for the next commit; no two setters share a key, so fields never overwrite
     * each other, and the map is never cleared here.
     */
    private Map<String, String> collectData = new HashMap<>();



    //产品线
    public CollectorEntity product(String productId) {
        // Patch check first: the array carries the argument and the class array its type, so a
        // patch can replace the whole setter.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 33304, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // TextUtils.isEmpty is true for both null and "", so such input leaves any earlier "p"
        // value in place rather than removing it.
        if (!TextUtils.isEmpty(productId)) {
            collectData.put("p", productId);
        }
        return this;
    }
    //子产品线
    public CollectorEntity productSub(String productSubId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{productSubId}, this, changeQuickRedirect, false, 33305, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Same empty rule as product, under key "ps".
        if (!TextUtils.isEmpty(productSubId)) {
            collectData.put("ps", productSubId);
        }
        return this;
    }

    public CollectorEntity cityFrom(String cityFromId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cityFromId}, this, changeQuickRedirect, false, 33306, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Null or empty keeps any earlier "cf" value; the id is stored unchecked.
        if (!TextUtils.isEmpty(cityFromId)) {
            collectData.put("cf", cityFromId);
        }
        return this;
    }

    public CollectorEntity cityTo(String cityTo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cityTo}, this, changeQuickRedirect, false, 33307, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Stored under "ct", the counterpart of cityFrom's "cf".
        if (!TextUtils.isEmpty(cityTo)) {
            collectData.put("ct", cityTo);
        }
        return this;
    }

    public CollectorEntity nationFrom(String nationFromId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nationFromId}, this, changeQuickRedirect, false, 33308, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Key "nf"; nationTo below pairs with it as "nt".
        if (!TextUtils.isEmpty(nationFromId)) {
            collectData.put("nf", nationFromId);
        }
        return this;
    }

    public CollectorEntity nationTo(String nationTo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nationTo}, this, changeQuickRedirect, false, 33309, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(nationTo)) {
            collectData.put("nt", nationTo);
        }
        return this;
    }

    public CollectorEntity stationFrom(String stationFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stationFrom}, this, changeQuickRedirect, false, 33310, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Key "sf"; stationTo below uses "st".
        if (!TextUtils.isEmpty(stationFrom)) {
            collectData.put("sf", stationFrom);
        }
        return this;
    }


    public CollectorEntity stationTo(String stationTo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stationTo}, this, changeQuickRedirect, false, 33311, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(stationTo)) {
            collectData.put("st", stationTo);
        }
        return this;
    }


    /**
     * 经纬度转geohash地址
     */
    public CollectorEntity geoFrom(String geoFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{geoFrom}, this, changeQuickRedirect, false, 33312, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Null or empty input returns at once, before split could be called on null.
        if (TextUtils.isEmpty(geoFrom)) return this;
        // "39.9,116.4" splits into two parts and is used; "1,2,3" gives three parts and "39.9,"
        // gives one (split drops trailing empty strings), so both are skipped without storing
        // anything.
        String[] split = geoFrom.split(",");
        if (split.length == 2) {
            try {
                // The first part is read as latitude and the second as longitude, and 8 is the
                // geohash length in characters. Double.valueOf ignores surrounding whitespace, so
                // "39.9, 116.4" also parses.
                GeoHash hash = GeoHash.fromCoordinates(Double.valueOf(split[0]), Double.valueOf(split[1]), 8);
                String s = hash.toString();
                // Only a successfully built hash reaches the map; a non-numeric part throws
                // NumberFormatException, and that or any exception from hashing is caught below,
                // leaving "gf" unset and the chain unbroken.
                collectData.put("gf", s);
            } catch (Exception e) {
            }
        }
        return this;
    }

    /**
     * 经纬度转geohash地址
     */
    public CollectorEntity geoTo(String geoTo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{geoTo}, this, changeQuickRedirect, false, 33313, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Same parsing rules as geoFrom; the result goes under "gt" instead of "gf".
        if (TextUtils.isEmpty(geoTo)) return this;
        String[] split = geoTo.split(",");
        if (split.length == 2) {
            try {
                // Latitude first, longitude second, 8 characters, exactly as in geoFrom.
                GeoHash hash = GeoHash.fromCoordinates(Double.valueOf(split[0]), Double.valueOf(split[1]), 8);
                String s = hash.toString();
                collectData.put("gt", s);
            } catch (Exception e) {
            }
        }
        return this;
    }


    public CollectorEntity dateTo(String dateTo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateTo}, this, changeQuickRedirect, false, 33314, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // The date string is stored as given; no format is checked here.
        if (!TextUtils.isEmpty(dateTo)) {
            collectData.put("dt", dateTo);
        }
        return this;
    }


    public CollectorEntity itemId(String itemId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId}, this, changeQuickRedirect, false, 33315, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(itemId)) {
            // Key "i" for the item id.
            collectData.put("i", itemId);
        }
        return this;
    }

    public CollectorEntity eventName(String eventName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 33316, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(eventName)) {
            // Event fields use the keys "en", "ea", "ev" and "el"; each keeps the same empty-input
            // rule.
            collectData.put("en", eventName);
        }
        return this;
    }

    public CollectorEntity eventAction(String eventAction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventAction}, this, changeQuickRedirect, false, 33317, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(eventAction)) {
            collectData.put("ea", eventAction);
        }
        return this;
    }

    public CollectorEntity evertValue(String evertValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{evertValue}, this, changeQuickRedirect, false, 33318, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(evertValue)) {
            // Value stored as text under "ev"; no numeric parsing is done.
            collectData.put("ev", evertValue);
        }
        return this;
    }


    public CollectorEntity eventLabel(String eventLabel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventLabel}, this, changeQuickRedirect, false, 33319, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        // Key "el", last of the event fields.
        if (!TextUtils.isEmpty(eventLabel)) {
            collectData.put("el", eventLabel);
        }
        return this;
    }

    public CollectorEntity recModule(String recModule) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recModule}, this, changeQuickRedirect, false, 33321, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(recModule)) {
            // Key "rm"; recAlgorithm below uses "ra".
            collectData.put("rm", recModule);
        }
        return this;
    }

    public CollectorEntity recAlgorithm(String recAlgorithm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recAlgorithm}, this, changeQuickRedirect, false, 33322, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(recAlgorithm)) {
            collectData.put("ra", recAlgorithm);
        }
        return this;
    }


    public CollectorEntity orderId(String orderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 33320, new Class[]{String.class}, CollectorEntity.class);
        if (proxy.isSupported) {
            return (CollectorEntity) proxy.result;
        }
        if (!TextUtils.isEmpty(orderId)) {
            // Key "o" for the order id.
            collectData.put("o", orderId);
        }
        return this;
    }

    //提交数据
    public void commit() {
        // A supported patch returns before send, so nothing is sent on that path.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33323, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The map object itself is passed, not a copy made here; commit can be called again and
        // passes the same map, including any fields set since.
        Collector.getInstance().send(collectData);
    }
}
