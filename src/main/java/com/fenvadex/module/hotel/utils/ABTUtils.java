/*
 * Static switches that turn an A/B experiment's resolved group from ABTTools.resolveResult into a
 * boolean or a group letter. Several methods choose between two experiment keys by
 * HotelEnvironmentUtils.isOnline(). Which groups count as on differs per method: some accept only
 * A, others accept A or B. Each method first asks PatchProxy.proxy and returns that result when
 * isSupported is reported. isRankDebugEnabled also keeps the resolved group in the ABManagerKt
 * cache, so later calls skip resolving.
 */
package com.fenvadex.module.hotel.utils;

import com.velralio.abtest.ABTTools;
import com.velralio.android.hotelcontainer.utils.ABManagerKt;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class ABTUtils {
    /**
     * Passed with a null target and the static flag set to true, because every method here is
     * static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isTengXunYunEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15881,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isABEnable;
        ABTTools.Result result = ABTTools.resolveResult("20220620_ETengXunYunAndroid");
        // Only group A counts as on here; B and every other result give false.
        switch (result) {
            case A:
                isABEnable = true;
                break;
            default:
                isABEnable = false;
                break;
        }
        return isABEnable;
    }

    public static boolean isTxYunEnabled() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15880,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isABEnable;
        ABTTools.Result result = ABTTools.resolveResult("20220321_TAndroidTXYUN");
        // Unlike isTengXunYunEnabled, both A and B count as on here.
        switch (result) {
            case A:
            case B:
                isABEnable = true;
                break;
            default:
                isABEnable = false;
                break;
        }
        return isABEnable;
    }

    /**
     * 是否击中FPS监控实验(20230830_hotelfps)
     */
    public static boolean isHotelFpsEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15879, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isABEnable;
        // The key resolved depends on isOnline(); the grouping rule afterwards is the same for
        // both keys.
        ABTTools.Result result = ABTTools.resolveResult(HotelEnvironmentUtils.isOnline() ? "20230830_hotelfps_app_t_android" : "20230830_hotelfps_app_e_android");
        switch (result) {
            case A:
            case B:
                isABEnable = true;
                break;
            default:
                isABEnable = false;
                break;
        }
        return isABEnable;
    }

    public static String getAbTestGroup(String strABName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strABName}, null, changeQuickRedirect, true, 15875, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ABTTools.Result result = ABTTools.resolveResult(strABName);
        String tag;
        // Maps A, B, C and Z to their letter; any other result leaves the tag empty.
        switch (result) {
            case A:
                tag = "A";
                break;
            case B:
                tag = "B";
                break;
            case C:
                tag = "C";
                break;
            case Z:
                tag = "Z";
                break;
            default:
                tag = "";
                break;
        }
        // An empty tag falls back to "A". Callers therefore never receive an empty string, and an
        // unmapped result reads as group A.
        if (StringUtils.isNotEmpty(tag)) {
            return tag;
        }
        return "A";
    }

    public static boolean isHotelDetailPreLoadEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15878, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The switch has no default branch, so this starting false covers every group except A and
        // B.
        boolean isABEnable = false;
        ABTTools.Result result = ABTTools.resolveResult(HotelEnvironmentUtils.isOnline() ? "20220817_TAndroidHotelDetailPreLoad" : "20210915_hoteldetailPreloadingEAndroid");
        switch (result) {
            case A:
            case B:
                isABEnable = true;
                break;
        }
        return isABEnable;
    }

    /**
     * 是否击中实验(20230830_hotelrender)
     */
    public static boolean isHotelRenderEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15877, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isABEnable;
        ABTTools.Result result = ABTTools.resolveResult(HotelEnvironmentUtils.isOnline() ? "20230830_hotelrender_app_t_android" : "20230830_hotelrender_app_e_android");
        switch (result) {
            case A:
            case B:
                isABEnable = true;
                break;
            default:
                isABEnable = false;
                break;
        }
        return isABEnable;
    }

    /**
     * 是否击中实验(20230424_disegengxin)
     */
    public static boolean isDisegengxinEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15876, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Goes through getAbTestGroup, so a result outside A, B, C and Z becomes "A" and counts as
        // on. The switch-based methods treat such a result as off.
        String disegengxin = getAbTestGroup("20230424_disegengxin_app_t_all");
        return (disegengxin.equals("A") || disegengxin.equals("B"));
    }

    /**
     * 新首页
     */
    public static boolean isNewHomepageEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15884, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isABEnable = false;
        // Outside the online environment the experiment is never resolved, and the result is
        // always false.
        if (HotelEnvironmentUtils.isOnline()) {
            ABTTools.Result result = ABTTools.resolveResult("20221123_newshouyechengshi_app_t_android");
            switch (result) {
                case A:
                case B:
                    isABEnable = true;
                    break;
            }
        }
        return isABEnable;
    }

    /**
     * 是否击中滚榜实验
     * 20220325_rankDebugEapp
     */
    public static boolean isRankDebugEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15882, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isABEnable = false;
        // Resolves once and stores the group with ABManagerKt.cacheResult; later calls read the
        // cached value.
        if (ABManagerKt.getResult("20220325_rankDebugEapp") == null) {
            ABManagerKt.cacheResult("20220325_rankDebugEapp", ABTTools.resolveResult("20220325_rankDebugEapp"));
        }
        // Only group A counts as on.
        if (ABManagerKt.getResult("20220325_rankDebugEapp") == ABTTools.Result.A) {
            isABEnable = true;
        }
        return isABEnable;
    }


    /**
     * 是否击中新评价视频
     */
    public static boolean isEvaluationVideoEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15883, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isABEnable = false;
        // The key is chosen by isOnline(). As in isTengXunYunEnabled, only group A counts.
        ABTTools.Result result = ABTTools.resolveResult(HotelEnvironmentUtils.isOnline() ? "20220825_evaluationvideo_app_all_android" : "20220830_evaluationvideo_app_e_android");
        switch (result) {
            case A:
                isABEnable = true;
                break;
        }
        return isABEnable;
    }
}
