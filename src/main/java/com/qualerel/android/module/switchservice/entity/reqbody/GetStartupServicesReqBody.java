package com.qualerel.android.module.switchservice.entity.reqbody;

/**
 * The client's version, maker, system version and refId, for which the start services are asked.
 */
public class GetStartupServicesReqBody {
    public String appVersion;
    public String manu;
    public String systemVersion;
    public String refId;
}
