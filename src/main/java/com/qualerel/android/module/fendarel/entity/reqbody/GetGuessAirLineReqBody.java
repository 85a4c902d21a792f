/*
 * Carries an optional city id and a latitude and longitude as text, all null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetGuessAirLineReqBody {
    /**
     * 不传默认为上次机票出发城市
     */
    public String locationCityId;

    public String lat;

    public String lon;
}
