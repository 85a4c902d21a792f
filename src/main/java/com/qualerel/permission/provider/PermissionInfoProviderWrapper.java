/*
 * Holds one lazily created, process-wide wrapper. Once setContentProvider has supplied a provider,
 * getLocationContent delegates to it; until then it returns a built-in default text.
 */
package com.qualerel.permission.provider;

public class PermissionInfoProviderWrapper {
    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * built object.
     */
    private static volatile PermissionInfoProviderWrapper instance;
    private IPermissionContentProvider contentProvider;

    public static PermissionInfoProviderWrapper getInstance() {
        if (instance == null) {
            synchronized (PermissionInfoProviderWrapper.class) {
                if (instance == null) {
                    instance = new PermissionInfoProviderWrapper();
                }
            }
        }
        return instance;
    }

    public void setContentProvider(IPermissionContentProvider provider) {
        this.contentProvider = provider;
    }

    public String getLocationContent() {
        if (contentProvider == null) {
            return "用于为您提供更精准的附近内容、天气或自动设置出发/到达城市";
        }
        return contentProvider.locationContent();
    }
}
