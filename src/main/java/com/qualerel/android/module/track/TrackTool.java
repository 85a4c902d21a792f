package com.qualerel.android.module.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Maps a short product tag such as "jiudian" to a three-digit project code by running exact,
 * case-sensitive comparisons in getProjectCode. Codes run from "301" to "322" with no entry for
 * "318", and both "zhuanche" and "yongche" map to "315". Each comparison calls equals on the
 * literal, so a null tag never throws; null and any unmatched tag return the empty string. A patch
 * registered through changeQuickRedirect can take over the lookup before the comparisons run. For
 * example, "huoche" yields "308", while "Huoche" yields "".
 */
public class TrackTool {

    private static final String CODE_HOTEL = "301";                            // 酒店
    private static final String CODE_DOMESTIC_FLIGHT = "302";                  // 国内机票
    private static final String CODE_INTERNATIONAL_FLIGHT = "303";             // 国际机票
    private static final String CODE_SCENIC_SPOT = "304";                      // 景点门票
    private static final String CODE_WEEKEND_TRIP = "305";                     // 周末游
    private static final String CODE_OUTBOUND_TRIP = "306";                    // 出境游
    private static final String CODE_DOMESTIC_TRIP = "307";                    // 国内游
    private static final String CODE_TRAIN = "308";                            // 火车票
    private static final String CODE_CRUISE = "309";                           // 邮轮
    private static final String CODE_CAR = "310";                              // 汽车票
    private static final String CODE_FARM_STAY = "311";                        // 农家乐
    private static final String CODE_HOTEL_GROUP_BUY = "312";                  // 酒店团购
    private static final String CODE_MOVIE = "313";                            // 电影
    private static final String CODE_TOUR_GROUP = "314";                       // 巴士跟团
    private static final String CODE_CHAUFFEUR = "315";                        // 专车
    private static final String CODE_POI = "316";                              // 精品（POI
    private static final String CODE_GUIDE = "317";                            // 导游
    private static final String CODE_VISA = "319";                             // 签证
    private static final String CODE_TRAVEL_ADVISOR = "320";                   // 旅游顾问
    private static final String CODE_HOTEL_PREPAY = "321";                     // 预付酒店
    private static final String CODE_OVERSEAS_FUN = "322";                     // 海外娱乐
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取统计项目码
     */
    public static String getProjectCode(String tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 28211, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if ("jiudian".equals(tag)) {
            return CODE_HOTEL;
        } else if ("guoneijipiao".equals(tag)) {
            return CODE_DOMESTIC_FLIGHT;
        } else if ("guojijipiao".equals(tag)) {
            return CODE_INTERNATIONAL_FLIGHT;
        } else if ("jingqu".equals(tag)) {
            return CODE_SCENIC_SPOT;
        } else if ("zhoumoyou".equals(tag)) {
            return CODE_WEEKEND_TRIP;
        } else if ("chujing".equals(tag)) {
            return CODE_OUTBOUND_TRIP;
        } else if ("guoneiyou".equals(tag)) {
            return CODE_DOMESTIC_TRIP;
        } else if ("huoche".equals(tag)) {
            return CODE_TRAIN;
        } else if ("youlun".equals(tag)) {
            return CODE_CRUISE;
        } else if ("qiche".equals(tag)) {
            return CODE_CAR;
        } else if ("nongjiale".equals(tag)) {
            return CODE_FARM_STAY;
        } else if ("jiudiantuangou".equals(tag)) {
            return CODE_HOTEL_GROUP_BUY;
        } else if ("dianying".equals(tag)) {
            return CODE_MOVIE;
        } else if ("bashigentuan".equals(tag)) {
            return CODE_TOUR_GROUP;
        } else if ("zhuanche".equals(tag) || "yongche".equals(tag)) {
            return CODE_CHAUFFEUR;
        } else if ("poi".equals(tag)) {
            return CODE_POI;
        } else if ("daoyou".equals(tag)) {
            return CODE_GUIDE;
        } else if ("qianzheng".equals(tag)) {
            return CODE_VISA;
        } else if ("lvyouguwen".equals(tag)) {
            return CODE_TRAVEL_ADVISOR;
        } else if ("yufujiudian".equals(tag)) {
            return CODE_HOTEL_PREPAY;
        } else if ("haiwaiwanle".equals(tag)) {
            return CODE_OVERSEAS_FUN;
        }
        return "";
    }
}
