package com.qualerel.android.module.web.upgrade.entity.reqbody;

/**
 * Request body for the increment package of one hybrid project.
 */
public class IncrementPackageReqBody {
    public String projectId;
    public String dataVersion;
    public String memberId;
    public String cityId;
    public String isInterReq;
    public String selectedCityId;
}
