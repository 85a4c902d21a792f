/*
 * Request body that saves an authorization together with the member it belongs to.
 */
package com.qualerel.android.module.subscribe.entity.reqbody;

public class SaveAuthReqBody {
    public String action;
    public String openid;
    public String templateId;
    public String sceneExtra;
    public String memberId;
}
