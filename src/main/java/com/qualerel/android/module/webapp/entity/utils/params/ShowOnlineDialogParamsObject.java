/*
 * Names the project (projectgTag), page, resource and order ids as strings, with replaceMap
 * holding string-to-string replacements.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.HashMap;

/**
 * 在线客服参数
 */
public class ShowOnlineDialogParamsObject extends BaseParamsObject {
    public String projectgTag;
    public String pageTag;
    public String resourceId;
    public String orderId;
    public String orderSerialId;
    public HashMap<String, String> replaceMap;
}
