/*
 * Builds the launch Bundle for the hotel list page from a HotelRouteJumpListBean and opens it
 * through URLBridge. jumpToHotelList copies flags, the price range and the search parameters into
 * the Bundle, then opens the page via openHotelListPage. For beans flagged as coming from the new
 * home page, the search parameter, filters and keyword are stored as JSON strings; otherwise they
 * are stored as Serializable objects. Each method first asks the Robust PatchProxy whether a patch
 * handles the call and, if so, returns the patch's result instead of running its own body.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant;
import com.velralio.android.hotelcontainer.utils.HotelCalendarDeserializer;
import com.velralio.android.hotelcontainer.utils.HotelCalendarSerializer;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelRouteJumpListBean;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.entity.PriceRangeData;
import com.fenvadex.module.hotel.hotelhome.bean.HotelHomeJumpBean;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TToEUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collects getSelf() from each child whose tag is a FilterItemResult, skipping null children
     * and other tag types; a null or empty input gives an empty list, never null.
     */
    public static List<FilterItemResult> extractFilterItems(ArrayList<HotelSearchChildDataInfo> childDataInfos) {
        PatchProxyResult proxyResult1 = PatchProxy.proxy(new Object[]{childDataInfos}, null, changeQuickRedirect, true, 16633, new Class[]{ArrayList.class}, List.class);
        if (proxyResult1.isSupported) {
            return (List<FilterItemResult>) proxyResult1.result;
        }
        List<FilterItemResult> mFilterItemList = new ArrayList<FilterItemResult>();
        if (childDataInfos != null && childDataInfos.size() > 0) {
            for (HotelSearchChildDataInfo hotelSearchChildDataInfo : childDataInfos) {
                if ((hotelSearchChildDataInfo != null) && (hotelSearchChildDataInfo.getTag() != null) && (hotelSearchChildDataInfo.getTag() instanceof FilterItemResult)) {
                    mFilterItemList.add(((FilterItemResult) hotelSearchChildDataInfo.getTag()).getSelf());
                }
            }
        }
        return mFilterItemList;
    }

    /**
     * 处理价格点返回
     */
    private static void putPriceRange(HotelSearchParam mSearchParam, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{mSearchParam, bundle}, null, changeQuickRedirect, true, 16632, new Class[]{HotelSearchParam.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        PriceRangeData data = new PriceRangeData();
        String priceRangeTitle;
        int highPrice = mSearchParam.getHighestPrice();
        int lowPrice = mSearchParam.getLowestPrice();
        // Title cases: both bounds zero or below gives the fixed no-limit title; low 200 with high
        // at HotelConstants.MAX_PRICE gives "¥200+"; low 100, high 300 gives "¥100-300".
        if (highPrice <= 0 && lowPrice <= 0) {
            priceRangeTitle = "不限";
        } else {
            if (lowPrice > 0 && highPrice == HotelConstants.MAX_PRICE) {
                priceRangeTitle = "¥" + lowPrice + "+";
            } else {
                priceRangeTitle = "¥" + lowPrice + "-" + highPrice;
            }
        }
        data.setPriceRangeTitle(priceRangeTitle);
        data.setMinPrice(lowPrice);
        // The MAX_PRICE ceiling is sent as maxPrice 0, so the receiver sees no upper bound rather
        // than the ceiling value.
        if (mSearchParam.getHighestPrice() == HotelConstants.MAX_PRICE) {
            data.setMaxPrice(0);
        } else {
            data.setMaxPrice(highPrice);
        }
        bundle.putString("pricerange", new Gson().toJson(data));
        // Integer division maps prices to slider steps: low 100 gives index 2, high 300 gives
        // index 6.
        bundle.putInt("lowindex", lowPrice / 50);
        // 判断当前价格是上限还是不限
        if (highPrice == 0) {
            // With no upper price the high index sits one step above the low one, for example low
            // 100 gives (100+50)/50 = 3.
            bundle.putInt("highindex", (lowPrice + 50) / 50);
        } else {
            bundle.putInt("highindex", highPrice / 50);
        }
    }

    private static void openHotelListPage(Bundle bundle, Context context) {
        if (PatchProxy.proxy(new Object[]{bundle, context}, null, changeQuickRedirect, true, 16631, new Class[]{Bundle.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The online environment opens the "flutterhotellist" route; any other environment opens
        // "hotellist", both with the same extras.
        if (HotelEnvironmentUtils.isOnline()) {
            URLBridge.createInnerRouter("hotel", "flutterhotellist")
                    .putExtras(bundle).open(context);
        } else {
            URLBridge.createInnerRouter("hotel", "hotellist")
                    .putExtras(bundle).open(context);
        }
    }

    /**
     * The bean and its search parameter must be non-null, since both are dereferenced before any
     * check.
     */
    public static void jumpToHotelList(Context context, HotelRouteJumpListBean hotelRouteJumpListBean) {
        if (PatchProxy.proxy(new Object[]{context, hotelRouteJumpListBean}, null, changeQuickRedirect, true, 16630, new Class[]{Context.class, HotelRouteJumpListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelHomeJumpBean homeJumpBean = hotelRouteJumpListBean.getHotelHomeJumpBean();
        HotelSearchParam searchParam = hotelRouteJumpListBean.getHotelSearchParam();
        Bundle bundle = new Bundle();
        bundle.putString("fromHour", hotelRouteJumpListBean.getFromHour());
        bundle.putBoolean("isGat", hotelRouteJumpListBean.isGat());
        bundle.putBoolean("isGlobal", hotelRouteJumpListBean.isGlobal());
        bundle.putString("isInner", hotelRouteJumpListBean.getIsInner());
        bundle.putString("ifId", hotelRouteJumpListBean.getIfId());
        bundle.putString("mustTopMhotelIds", hotelRouteJumpListBean.getMustTopMhotelIds());
        // Runs before the branch so the price keys are present on both paths.
        putPriceRange(searchParam, bundle);
        if (homeJumpBean != null && homeJumpBean.isNewHomePageTag()) {
            bundle.putBoolean("isPreLoad", true);
            bundle.putString("appfrom", ShuntConstant.SHUNT_VALUE_TWO);
            bundle.putBoolean("extra_indexfrom", true);
            HotelSearchTraceIDConnected getIdWithHomeToSearch= HotelSearchTraceIDConnected.getIdWithHomeToSearch;
            // The trace ids and time zone are written into searchParam before it is serialized, so
            // they travel in the JSON and also stay changed on the caller's object.
            searchParam.setSearchEntranceId(getIdWithHomeToSearch.getStrEntraceId());
            searchParam.setSearchActivityId(getIdWithHomeToSearch.getStrActivityId());
            searchParam.timeZone = homeJumpBean.getCityTimeZone();
            // Calendar fields need the custom adapters because plain Gson output would not match
            // what the hotel calendar deserializer expects.
            bundle.putSerializable("HotelSearchParam", new GsonBuilder().registerTypeAdapter(Calendar.class, new HotelCalendarDeserializer()).registerTypeHierarchyAdapter(Calendar.class, new HotelCalendarSerializer()).create().toJson(searchParam));
            if (hotelRouteJumpListBean.getFilterGroup() != null) {
                bundle.putSerializable("hotelfilterinfo_area", new Gson().toJson(hotelRouteJumpListBean.getFilterGroup()));
            }
            if (hotelRouteJumpListBean.getFilterList() != null) {
                bundle.putSerializable("hotelfilterinfo_left", new Gson().toJson(hotelRouteJumpListBean.getFilterList()));
            }
            if (hotelRouteJumpListBean.getHotelKeyword() != null) {
                bundle.putSerializable("keywordinfo", new Gson().toJson(hotelRouteJumpListBean.getHotelKeyword()));
            }
            bundle.putString("timeZone", homeJumpBean.getCityTimeZone());
            // An empty current time falls back to the device clock; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            bundle.putLong("currentTime", TextUtils.isEmpty(homeJumpBean.getCurrentTime()) ? System.currentTimeMillis() : Long.parseLong(homeJumpBean.getCurrentTime()));
        } else {
            // The non-home path passes the objects themselves, so the receiving page must read
            // these keys as Serializable, not as JSON strings.
            bundle.putSerializable("HotelSearchParam", searchParam);
            bundle.putSerializable("hotelfilterinfo_area", hotelRouteJumpListBean.getFilterGroup());
            bundle.putSerializable("hotelfilterinfo_left", hotelRouteJumpListBean.getFilterList());
            if (hotelRouteJumpListBean.getHotelKeyword() != null) {
                bundle.putSerializable("keywordinfo", hotelRouteJumpListBean.getHotelKeyword());
            }
        }
        List<FilterItemResult> itemResults = extractFilterItems(hotelRouteJumpListBean.getFilterList());
        boolean showXinKe = true;
        if (itemResults != null && itemResults.size() > 0) {
            for (int i = 0; i < itemResults.size(); i++) {
                FilterItemResult filterItemResult = itemResults.get(i);
                // Any extracted filter whose typeId is 1013 sets notShowXinKeTag to true; the loop
                // keeps scanning, but the outcome is the same after the first match.
                if (filterItemResult != null && filterItemResult.typeId == 1013) {
                    showXinKe = false;
                }
            }
        }
        bundle.putBoolean("notShowXinKeTag", !showXinKe);
        openHotelListPage(bundle, context);
    }
}
