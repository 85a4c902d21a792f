/*
 * Request body pairing a hot-search type with a departure, both as strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class BusHotCityReqBody{
    public String hotSearchType;
    public String departure;
}
