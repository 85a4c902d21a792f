package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * The address that the back end's map service resolved for the point. Unset fields are null.
 */
public class ThirdApiInfo implements Serializable {
    // 解析服务类型
    public String type;
    public String country;
    public String countryCode;
    public String province;
    public String provinceCode;
    public String adminAreaLevel2;
    public String adminAreaLevel2Code;
    public String city;
    public String cityCode;
    public String district;
    public String formattedAddress;
    public String street;
    public String streetNumber;
}
