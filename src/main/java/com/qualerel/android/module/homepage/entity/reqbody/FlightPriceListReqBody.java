/*
 * Request body for a price list between a departure and an arrival, with every field, monthCount
 * included, sent as a string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class FlightPriceListReqBody{
    public String departure;
    public String arrival;
    public String travelType;
    public String monthCount;
}
