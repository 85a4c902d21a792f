/*
 * Request body giving the member id, the nation, province and city ids, and coordinates as
 * strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetQianggouCarouselReqBody {
    public String memberId;
    public String nationId;
    public String provinceId;
    public String cityId;
    public String lat; // 纬度
    public String lon; // 经度

}
