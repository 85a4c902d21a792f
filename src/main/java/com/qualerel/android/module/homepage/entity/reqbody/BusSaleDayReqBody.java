/*
 * Request body holding a departure and destination pair as strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class BusSaleDayReqBody{
    public String departure;
    public String destination;
}
