/*
 * Request body for the nationality data; requestFrom is "NA" unless a caller replaces it.
 */
package com.qualerel.android.module.traveler.entity.reqbody;

public class GetNationalityInfoReqBody {
    public String requestFrom = "NA";
}
