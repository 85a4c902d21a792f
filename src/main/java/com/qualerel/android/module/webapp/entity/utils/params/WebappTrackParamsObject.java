/*
 * Twelve string fields describe one tracking event: category, action, optLabel and optValue,
 * pagename and desc, event ids and type, resourceId, rCity and type.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 页面埋点参数
 */
public class WebappTrackParamsObject extends BaseParamsObject {
    public String category;
    public String action;
    public String optLabel;
    public String optValue;
    public String pagename;
    public String desc;
    public String eventId;
    public String eventType;
    public String realEventId;
    public String resourceId;
    public String rCity;
    public String type;
}
