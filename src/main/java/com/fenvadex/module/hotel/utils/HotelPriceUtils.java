/*
 * Chooses the price-step arrays that HotelConstants uses for mainland and non-mainland searches.
 * readPriceRangeJson gets the JSON text, from a raw resource for non-mainland or from
 * SharedPreferences for mainland, and getPriceRangeResponse parses it. applyPriceRange then finds
 * the city's price ranges with getPriceRangeByCity and writes either 50-unit steps or the built-in
 * defaults into static HotelConstants fields.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.DestData;
import com.fenvadex.module.hotel.entity.PriceRangeData;
import com.fenvadex.module.hotel.entity.PriceRangeInfoList;
import com.fenvadex.module.hotel.entity.PriceRangeInfoListResponse;

import java.util.ArrayList;
import java.util.List;

public class HotelPriceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *  获取价格阶梯
     * */
    public static ArrayList<PriceRangeData> getPriceRangeByCity(String cityId, PriceRangeInfoListResponse priceRangeInfoListResponse) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{cityId, priceRangeInfoListResponse}, null,
                changeQuickRedirect, true, 16196, new Class[]{String.class,
                        PriceRangeInfoListResponse.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        if (priceRangeInfoListResponse != null && priceRangeInfoListResponse
                .getPriceRangeInfoList() != null) {
            int priceRangeInfoSize = priceRangeInfoListResponse.getPriceRangeInfoList().size();
            for (int i = 0; i < priceRangeInfoSize; i++) {
                PriceRangeInfoList priceRangeData = priceRangeInfoListResponse.getPriceRangeInfoList().get(i);
                if (priceRangeData != null) {
                    // A null destination list counts as empty, so that entry is skipped rather
                    // than causing a crash.
                    int destDataSize = priceRangeData.getDestData() == null ? 0 : priceRangeData.getDestData().size();
                    for (int j = 0; j < destDataSize; j++) {
                        DestData destData = priceRangeData.getDestData().get(j);
                        if (destData != null && cityId.equals(destData.getCityId())) {
                            return priceRangeInfoListResponse
                                    .getPriceRangeInfoList().get(i).getPriceRange();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null when no JSON text is read; otherwise fastjson parses the text into a generic
     * object and then maps it to the response class.
     */
    public static PriceRangeInfoListResponse getPriceRangeResponse(AreaType areaType, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areaType, context}, null, changeQuickRedirect, true,
                16193, new Class[]{AreaType.class, Context.class},
                PriceRangeInfoListResponse.class);
        if (result.isSupported) {
            return (PriceRangeInfoListResponse) result.result;
        }

        PriceRangeInfoListResponse priceRangeInfoListResponse = null;
        String priceRangeStr = readPriceRangeJson(areaType, context);

        // 将JSON字符串转换为对象（自定义封装类）
        if (priceRangeStr != null) {
            JSONObject json = JSON.parseObject(priceRangeStr);
            priceRangeInfoListResponse = JSON.toJavaObject(json, PriceRangeInfoListResponse
                    .class);
        }

        return priceRangeInfoListResponse;

    }

    /**
     * Writes to the extended fields for non-mainland areas and to the regular fields for mainland,
     * so each call changes only one set. An empty cityId, no matching city, an empty range list,
     * or a null last entry all fall back to the defaults.
     */
    public static void applyPriceRange(AreaType areaType, String cityId, PriceRangeInfoListResponse priceRangeInfoListResponse) {
        if (PatchProxy.proxy(new Object[]{areaType, cityId, priceRangeInfoListResponse}, null, changeQuickRedirect, true,
                16195, new Class[]{AreaType.class, String.class, PriceRangeInfoListResponse.class},
                void.class).isSupported) {
            return;
        }

        boolean useDefaultPriceRange = true;

        if (!TextUtils.isEmpty(cityId)) {
            List<PriceRangeData> priceRangeDataArrayList = getPriceRangeByCity(cityId, priceRangeInfoListResponse);
            if (areaType != AreaType.MAINLAND) {
                if (priceRangeDataArrayList != null && priceRangeDataArrayList.size() > 0) {
                    // Only the last range entry is used, and its minimum price sets the top step.
                    PriceRangeData priceRangeData = priceRangeDataArrayList.get(priceRangeDataArrayList.size() - 1);
                    if (priceRangeData != null) {
                        useDefaultPriceRange = false;

                        // Steps are multiples of 50 from 0 up to one step past minPrice. For
                        // minPrice "460", 460 / 50 = 9, plus 1 is 10, and the array holds 11
                        // values: 0, 50, …, 500. A non-numeric minPrice throws
                        // NumberFormatException.
                        int priceRangeMaxIndex = Integer.valueOf(priceRangeData.getMinPrice()) / 50 + 1;
                        int[] perPriceRangeArray = new int[priceRangeMaxIndex + 1];

                        for(int i = 0; i <= priceRangeMaxIndex; i++) {
                            perPriceRangeArray[i] = i * 50;
                        }

                        // Both the array and its last index are changed together, so the max index
                        // always points to the last element.
                        HotelConstants.priceStepsExtendedInUse = perPriceRangeArray;
                        HotelConstants.priceStepsExtendedMaxIndex = priceRangeMaxIndex;
                    }
                }
            } else {
                if (priceRangeDataArrayList != null && priceRangeDataArrayList.size() > 0) {
                    PriceRangeData priceRangeData = priceRangeDataArrayList.get(priceRangeDataArrayList.size() - 1);
                    if (priceRangeData != null) {
                        useDefaultPriceRange = false;

                        // The same 50-step formula as the non-mainland branch, written to the
                        // mainland fields instead.
                        int priceRangeMaxIndex = Integer.valueOf(priceRangeData.getMinPrice()) / 50 + 1;
                        int[] perPriceRangeArray = new int[priceRangeMaxIndex + 1];

                        for(int i = 0; i <= priceRangeMaxIndex; i++) {
                            perPriceRangeArray[i] = i * 50;
                        }

                        HotelConstants.priceStepsInUse = perPriceRangeArray;
                        HotelConstants.priceStepsMaxIndex = priceRangeMaxIndex;
                    }
                }
            }
        }

        if (useDefaultPriceRange) {
            if (areaType != AreaType.MAINLAND) {
                // The default array is assigned by reference, not copied, and its max index is its
                // length minus one.
                HotelConstants.priceStepsExtendedInUse = HotelConstants.priceStepsExtended;
                HotelConstants.priceStepsExtendedMaxIndex = HotelConstants.priceStepsExtendedInUse.length - 1;
            } else {
                HotelConstants.priceStepsInUse = HotelConstants.priceSteps;
                HotelConstants.priceStepsMaxIndex = HotelConstants.priceStepsInUse.length - 1;
            }
        }
    }

    /**
     * Non-mainland areas read the bundled raw resource through the application context, not the
     * context passed in. Mainland reads the "priceRangeData" key from the private "PriceRangeData"
     * preferences, which gives an empty string when the key was never stored.
     */
    public static String readPriceRangeJson(AreaType areaType, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areaType, context}, null, changeQuickRedirect, true, 16194, new Class[]{AreaType.class,
                Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (areaType != AreaType.MAINLAND) {
            return Utils.readRawResource(BaseApplication.getContext(), R.raw.ih_global_price_range);
        } else {
            SharedPreferences mPreference = context.getSharedPreferences("PriceRangeData", Context.MODE_PRIVATE);

            return mPreference.getString("priceRangeData", "");
        }
    }
}
