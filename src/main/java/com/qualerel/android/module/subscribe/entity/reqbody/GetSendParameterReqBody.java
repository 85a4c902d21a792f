/*
 * Request body for the send parameters, carrying only sceneExtra.
 */
package com.qualerel.android.module.subscribe.entity.reqbody;

public class GetSendParameterReqBody {
    public String sceneExtra;
}
