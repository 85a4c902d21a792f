package com.qualerel.android.module.webapp.utils;

import android.app.Activity;

import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;

/**
 * 按页面给出的请求参数（接口地址、服务名、请求体）构建网关请求
 */
public class GetDataTools {

    /**
     * The request goes to the page's service with reqBodyObj as its body; the activity is the page
     * that sends it.
     */
    public static Requester buildRequesterWithActivity(GetDataParamsObject params, Activity activity) {
        return RequesterFactory.create(params.getWebIService(), params.reqBodyObj);
    }
}
