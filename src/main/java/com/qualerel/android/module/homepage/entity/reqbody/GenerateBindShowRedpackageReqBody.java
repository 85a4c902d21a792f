/*
 * Request body with member, city, coordinates and markId, all passed as strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GenerateBindShowRedpackageReqBody{
    public String memberId;
    public String cityId;
    public String lon;
    public String lat;
    public String markId;
}
