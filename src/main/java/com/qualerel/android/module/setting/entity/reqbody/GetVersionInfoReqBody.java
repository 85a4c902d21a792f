/*
 * Request body for a version query; the constructor makes outVersionNumber an empty string while
 * the other fields start null.
 */
package com.qualerel.android.module.setting.entity.reqbody;

public class GetVersionInfoReqBody {
    public String versionType;
    public String osVersion;
    public String versionNumber;
    public String abis;
    public String outVersionNumber;


    public GetVersionInfoReqBody() {
        this.outVersionNumber = "";
    }
}
