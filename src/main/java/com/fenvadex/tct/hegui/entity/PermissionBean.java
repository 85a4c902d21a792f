package com.fenvadex.tct.hegui.entity;

/**
 * One system permission as the permission screen lists it: its name, what it is used for, and the
 * Android permission it stands for.
 */
public class PermissionBean {
    private String name;
    private String desc;
    private String permission;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}
