/*
 * Shared keys and flag values for shunting traffic; every field is public static but not final, so
 * any caller can reassign it.
 */
package com.velralio.android.hotelcontainer.performance.shunts;

public class ShuntConstant {
    public static String APP_FROM_KEY           = "appfrom";    //H5渠道的Key
    public static String SHUNT_VALUE_ONE        = "1";  //整体切native的标识
    public static String SHUNT_VALUE_TWO        = "2";  //整体走WAP的标识
    public static String SHUNT_VALUE_107        = "107";//网络库统一切流量入口
    public static String SHUNT_VALUE_63         = "63";
    /**
     * Same value as SHUNT_VALUE_TWO, so a check on the value alone cannot tell the two meanings
     * apart.
     */
    public static String SHUNT_VALUE_TWO_ALT    = "2";  //首页仍然走WAP的标识
    public static String SEARCH_SWITCH_KEY      = "searchSwitch";   //搜索灰度的key
    public static String SEARCH_AD_SWITCH_KEY   = "searchAdSwitch";     //智能搜索灰度的key
}
