/*
 * Sends a city id plus TICCategory, which is public and defaults to "18".
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetCityAreaReqBody {
    /**
     * CityId : 0
     * TICCategory : 18
     */

    public String CityId;
    public String TICCategory="18";
}
