// Stand-in for Huawei's Wear Engine SDK (not served): a permission that the user grants in the Health app.
package com.huawei.wearengine.auth;

public class Permission {
    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
