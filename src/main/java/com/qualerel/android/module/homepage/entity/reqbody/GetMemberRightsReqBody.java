/*
 * Request body sending member, city, app type and screen width and height, each as a string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetMemberRightsReqBody {
    public String memberId;
    public String cityId;
    public String appType;
    public String screenSizeWidth ;
    public String screenSizeHeight ;
}
