/*
 * Request body for search configuration that sends the search switch plus the current and selected
 * city, province and nation ids, with no defaults.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class SearchConfigReqBody {
    public String memberId;
    public String searchSwitch;
    public String cityId;
    public String provinceId;
    public String selectProvinceId; // 当前选中的省份
    public String selectNationId; // 当前选中的国别id
    public String selectCityId; // 当前选中的城市
    public String selectOversea; // 当前选中的是否是（国内 / 国外）


}
