/*
 * Describes the picture upload service to the gateway. Each constant carries its service name,
 * action path and cache option, and the IParameter getters simply return those three values.
 * Adding another service means adding a constant with the same three arguments before the closing
 * semicolon.
 */
package com.qualerel.android.module.screenshot.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * The screenshot's service: the common picture upload.
 */
public enum ScreenShotParameter implements IParameter {

    UPLOAD_IMAGE("ImageUpload", "common/General/ImageUploadHandler.ashx", CacheOptions.NO_CACHE),
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    ScreenShotParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cacheOptions;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }
}
