/*
 * Request parameters for a product feed. TICCategory, TopicId, ChannelId and SitesType are
 * private, with fixed defaults that no code here can change. ProjectId and EndSite have public
 * defaults, while Newcityid, Area and CityId start null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class CrazyEveryDayReqBody {
    /**
     * Newcityid : 0
     * Area : 3
     * CityId : 0
     * TICCategory : 18
     * TopicId : 6
     * ChannelId : 0
     * ProjectId : 250
     * EndSite :
     * SitesType : 0
     */

    public String Newcityid;
    public String Area;
    public String CityId;
    private String TICCategory = "18";
    private String TopicId = "6";
    private String ChannelId = "0";
    public String ProjectId = "250";
    public String EndSite = "";
    private String SitesType = "0";
}
