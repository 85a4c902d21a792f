/*
 * Describes one switch row in settings: its name, key and description, plus optional drawables for
 * the switch thumb and track. A resource id of 0, the default for an unset field, means no value
 * was set, and the getters then fall back to the module's hegui_switch_thumb and
 * hegui_switch_track drawables.
 */
package com.fenvadex.tct.hegui.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.fenvadex.tct.hegui.R;

public class SettingSwitchItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 名称
     */
    private String name;

    /**
     * key
     */
    private String key;

    /**
     * 描述
     */
    private String desc;

    /**
     * 圆形图标Res（可选参数）
     */
    private int thumbResId;

    /**
     * 背景区域
     */
    private int trackResId;

    public String getName() {
        return name;
    }

    /**
     * 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public int getThumbResId() {
        // If setThumbResId was never called, the field is 0 and R.drawable.hegui_switch_thumb is
        // returned; calling setThumbResId(0) restores that default.
        return thumbResId == 0 ? R.drawable.hegui_switch_thumb : thumbResId;
    }

    /**
     * 圆形图标Res（可选参数）
     */
    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public int getTrackResId() {
        // Uses the same 0 fallback, here to hegui_switch_track.
        return trackResId == 0 ? R.drawable.hegui_switch_track : trackResId;
    }

    /**
     * 背景区域（可选参数）
     */
    public void setTrackResId(int trackResId) {
        this.trackResId = trackResId;
    }
}
