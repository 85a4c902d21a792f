/*
 * Response giving a state plus a suggested city's name and id.
 */
package com.qualerel.android.module.member.entity.resbody;

public class UsuallyStationResBody {
    public String state;
    public String suggestCityName;
    public String suggestCityId;
}
