/*
 * Request body carrying a query type and a city as plain string fields.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class BusCityReqBody{
    public String queryType;
    public String city;
}
