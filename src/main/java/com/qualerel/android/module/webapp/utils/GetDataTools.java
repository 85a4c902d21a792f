package com.qualerel.android.module.webapp.utils;

import android.app.Activity;

import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;

/**
 * Builds the request that a page describes (its service address and name, and its body).
 */
public class GetDataTools {

    /**
     * Null when the page named no service or gave no body.
     */
    public static Requester buildRequesterWithActivity(GetDataParamsObject params, Activity activity) {
        if (params == null || params.reqBodyObj == null || params.getWebIService() == null) {
            return null;
        }
        return RequesterFactory.create(params.getWebIService(), params.reqBodyObj);
    }
}
