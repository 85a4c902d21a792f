/*
 * One extra scene string is all a page passes; the answer is SubscribeAuthCBData.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 订阅消息参数
 */
public class SubscribeAuthParamsObject extends BaseParamsObject {
    public String sceneExtra;
}
