/*
 * Holds four lists of sensor samples, one per sensor kind named by the fields, where each sample
 * is a list of values. clear empties all four lists in place. clone returns a copy whose outer
 * lists are separate from the original's.
 */
package com.velralio.android.hotelcontainer.collect.entity;

import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SensorUploadData implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<List<Object>> acc = new ArrayList<>();
    public ArrayList<List<Object>> mag = new ArrayList<>();
    public ArrayList<List<Object>> gyr = new ArrayList<>();
    public ArrayList<List<Object>> light = new ArrayList<>();

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each list is null-checked because the fields are public and can be replaced.
        if (acc != null) {
            acc.clear();
        }
        if (mag != null) {
            mag.clear();
        }
        if (gyr != null) {
            gyr.clear();
        }
        if (light != null) {
            light.clear();
        }
    }

    @Override
    public SensorUploadData clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1652, new Class[0], SensorUploadData.class);
        if (proxy.isSupported) {
            return (SensorUploadData) proxy.result;
        }
        SensorUploadData data = null;
        try {
            data = (SensorUploadData) super.clone();
            // ArrayList.clone is shallow, so the copy's lists are new but the sample lists inside
            // them are shared with the original.
            data.acc = (ArrayList<List<Object>>) acc.clone();
            data.mag = (ArrayList<List<Object>>) mag.clone();
            data.gyr = (ArrayList<List<Object>>) gyr.clone();
            data.light = (ArrayList<List<Object>>) light.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.errorWithTag("ReCrawler", "SensorUploadData clone" + e.getMessage());
            return null;
        }
        return data;
    }
}
