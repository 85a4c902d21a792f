/*
 * Turns a MotionEvent into the small records that TouchDataCore stores. extractDeviceData reads
 * the input device's name and keyboard type plus the event's source. createTrack reads the raw
 * position, size and pressure, passes each through FormatUtil.formatTwoDigits, and adds the
 * caller's time value.
 */
package com.velralio.android.hotelcontainer.collect.core;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.velralio.android.hotelcontainer.collect.entity.DeviceData;
import com.velralio.android.hotelcontainer.collect.entity.TouchDataTrack;
import com.velralio.android.hotelcontainer.collect.util.FormatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchDataTrackProxy {
    /**
     * Patch hook that PatchProxy checks before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceData extractDeviceData(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1650, new Class[]{MotionEvent.class}, DeviceData.class);
        if (proxy.isSupported) {
            return (DeviceData) proxy.result;
        }
        // Returns null for a null event, and below also when the event reports no input device.
        if (ev == null) {
            return null;
        }
        InputDevice inputDevice = ev.getDevice();
        if (inputDevice == null) {
            return null;
        }
        DeviceData data = new DeviceData();
        data.deviceName = inputDevice.getName();
        data.KeyboardType = inputDevice.getKeyboardType();
        data.source = ev.getSource();
        return data;
    }

    public TouchDataTrack createTrack(MotionEvent ev, long t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev, new Long(t)}, this, changeQuickRedirect, false, 1649, new Class[]{MotionEvent.class, Long.TYPE}, TouchDataTrack.class);
        if (proxy.isSupported) {
            return (TouchDataTrack) proxy.result;
        }
        // A null event gives a null track, which the caller skips.
        if (ev == null) {
            return null;
        }
        TouchDataTrack track = new TouchDataTrack();
        // t is stored as given: wall-clock millis for DOWN and UP, an interval for MOVE.
        track.time = t;
        track.pressure = FormatUtil.formatTwoDigits(ev.getPressure());
        // Raw coordinates are relative to the screen, not to the view that received the event.
        track.x = FormatUtil.formatTwoDigits(ev.getRawX());
        track.y = FormatUtil.formatTwoDigits(ev.getRawY());
        track.size = FormatUtil.formatTwoDigits(ev.getSize());
        return track;
    }
}
