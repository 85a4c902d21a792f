/*
 * Carries a city id, optional coordinates and a member id as text, all null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetRecommendListReqBody {
    /**
     * 必传（传入离开城市）
     */
    public String cityId;
    /**
     * 不传（如传入纬度也要传入经度）
     */
    public String lat;
    /**
     * 不传（如传入经度也要传入纬度）
     */
    public String lon;
    /**
     * 不传
     */
    public String memberId;
}
