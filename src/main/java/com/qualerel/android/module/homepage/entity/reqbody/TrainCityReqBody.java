/*
 * Request body with HotCityNum and VersionByDate, keeping their capitalised field names.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class TrainCityReqBody{
    public String HotCityNum;
    public String VersionByDate;
}
