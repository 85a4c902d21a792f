/*
 * Turns a product tag string into its tracking code. getTrackCode compares the tag with a fixed
 * set of literal tags and returns the matching private constant. Any tag it does not know gives an
 * empty string, never null.
 */
package com.qualerel.android.module.comment.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrackTool {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 埋点编码
    private static final String hotelCode = "301";
    private static final String domesticFlightCode = "302";
    private static final String internationalFlightCode = "303";
    private static final String sceneryCode = "304";
    private static final String weekendTripCode = "305";
    private static final String abroadTripCode = "306";
    private static final String domesticTripCode = "307";
    private static final String trainCode = "308";
    private static final String cruiseCode = "309";
    private static final String carCode = "310";
    private static final String ruralStayCode = "311";
    private static final String hotelGroupBuyCode = "312";
    private static final String movieCode = "313";
    private static final String localTourGroupCode = "314";
    private static final String chauffeurCode = "315";
    private static final String poiCode = "316";
    private static final String localGuideCode = "317";
    private static final String visaCode = "319";
    private static final String cultureGuideCode = "320";
    private static final String hotelPrepayCode = "321";
    private static final String overseasFunCode = "322";

    /**
     * 获取 统计网站 的埋点编码
     *
     * @param tag 标识
     */
    public static String getTrackCode(String tag) {
        // When the redirect in changeQuickRedirect supports this call, its result replaces the
        // lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 21504, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays "" for a null, empty or unknown tag, so callers never receive null.
        String trackCode = "";

        // Calling equals on the literal keeps a null tag from throwing; it just matches no branch.
        // Matching is exact and case-sensitive, so a tag differing only in letter case also gives
        // "".
        if ("jiudian".equals(tag)) {
            trackCode = hotelCode;
        } else if ("guoneijipiao".equals(tag)) {
            trackCode = domesticFlightCode;
        } else if ("guojijipiao".equals(tag)) {
            trackCode = internationalFlightCode;
        } else if ("jingqu".equals(tag)) {
            trackCode = sceneryCode;
        } else if ("zhoumoyou".equals(tag)) {
            trackCode = weekendTripCode;
        } else if ("chujing".equals(tag)) {
            trackCode = abroadTripCode;
        } else if ("guoneiyou".equals(tag)) {
            trackCode = domesticTripCode;
        } else if ("huoche".equals(tag)) {
            trackCode = trainCode;
        } else if ("youlun".equals(tag)) {
            trackCode = cruiseCode;
        } else if ("qiche".equals(tag)) {
            trackCode = carCode;
        } else if ("nongjiale".equals(tag)) {
            trackCode = ruralStayCode;
        } else if ("jiudiantuangou".equals(tag)) {
            trackCode = hotelGroupBuyCode;
        } else if ("dianying".equals(tag)) {
            trackCode = movieCode;
        } else if ("bashigentuan".equals(tag)) {
            trackCode = localTourGroupCode;
        } else if ("zhuanche".equals(tag) || "yongche".equals(tag)) {
            trackCode = chauffeurCode;
        } else if ("poi".equals(tag)) {
            trackCode = poiCode;
        } else if ("daoyou".equals(tag)) {
            trackCode = localGuideCode;
        } else if ("qianzheng".equals(tag)) {
            trackCode = visaCode;
        } else if ("lvyouguwen".equals(tag)) {
            trackCode = cultureGuideCode;
        } else if ("yufujiudian".equals(tag)) {
            trackCode = hotelPrepayCode;
        } else if ("haiwaiwanle".equals(tag)) {
            trackCode = overseasFunCode;
        }
        // The chain stops at the first match, and at most one branch can assign, so the order of
        // the tests does not change the result.
        return trackCode;
    }


}
