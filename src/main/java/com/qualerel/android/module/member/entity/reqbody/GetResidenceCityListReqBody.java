/*
 * Request body whose single field is the data version string.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class GetResidenceCityListReqBody {

    /**
     * 数据版本号
     */
    public String dataVersion;


}
