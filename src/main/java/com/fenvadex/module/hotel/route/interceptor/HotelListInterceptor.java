/*
 * Intercepts the outer hotellist route and rewrites the caller's JSON parameters into a
 * HotelSearchParam, stored as a Gson JSON string under HotelSearchParam in the route bundle before
 * control moves on with next(). The JSON is parsed twice: into a generic JSONObject for single
 * keys and directly into HotelSearchParam after the date keys are renamed. City choice, filters,
 * region, price and star range and keyword are then layered onto the param, with retryCityInfo
 * filling in a missing city id or name. Unless a patch takes over, the interceptor calls next()
 * and returns 1, with or without parameters.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant;
import com.velralio.android.hotelcontainer.route.base.BaseInterceptor;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelFilterInfo;
import com.fenvadex.module.hotel.entity.HotelKeyword;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.ArrayList;
import java.util.List;

@InterceptorDefine(name = "hotellist")
public class HotelListInterceptor extends BaseInterceptor {
    private static final String TAG = "HotelListInterceptor";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        // When a patch handles the call, its int result is returned and next() is not called here.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false,
                14620, new Class[]{Invoker.class, BridgeData.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        super.intercept(invoker, data);
        //外链启动app，有条件的限制去跳转哪一页
        int result = 1;
        Bundle bundle = data.getBundle();
        String EVENT_ROUTE_OUTER_PARAMS = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");//获得中台的消息总线传来的参数为json格式
        if (!TextUtils.isEmpty(EVENT_ROUTE_OUTER_PARAMS)) {
            // Renaming the quoted keys checkInDate and checkOutDate to CheckInDate and
            // CheckOutDate means the typed parse below sees the capitalised key names.
            EVENT_ROUTE_OUTER_PARAMS= EVENT_ROUTE_OUTER_PARAMS.replace("\"checkInDate\"","\"CheckInDate\"").replace("\"checkOutDate\"","\"CheckOutDate\"");
            if (!TextUtils.isEmpty(EVENT_ROUTE_OUTER_PARAMS)) {
                JSONObject jsonObject = JSON.parseObject(EVENT_ROUTE_OUTER_PARAMS);
                HotelSearchParam param = JSONObject.parseObject(EVENT_ROUTE_OUTER_PARAMS, HotelSearchParam.class);
                // needDynamicJoint is copied explicitly from the generic object after the typed
                // parse.
                param.needDynamicJoint = jsonObject.getString("needDynamicJoint");
                boolean supportHk = false;
                // supportHk is false unless the caller sends it, so isGat cities are replaced by
                // default.
                if (jsonObject.containsKey("supportHk"))
                    supportHk = jsonObject.getBoolean("supportHk");//是否支持地等城市展示

                String cityName = jsonObject.getString("cityName");
                // The id is read from the key cityID, with that capitalisation, while the name
                // uses cityName.
                String cityId = jsonObject.getString("cityID");
                // With needDynamicJoint "1", the isGat flag stored in hotel_search_data decides.
                // If it is set and supportHk is false, dynamic joint is switched off, the fixed
                // fallback city name and id are set, and isGat and isGlobal are cleared in the
                // bundle. The city branches below can still overwrite this city.
                if (param.needDynamicJoint != null && param.needDynamicJoint.equals("1")) {
                    boolean isGat = HotelMemoryUtils.getBoolean("isGat", "hotel_search_data");
                    if (!supportHk && isGat) {
                        // 不支持港澳台时，不展示地等城市，改用北京
                        param.needDynamicJoint = "0";
                        param.setCityName("北京");
                        param.setCityID("0101");
                        bundle.putBoolean("isGat", false);
                        bundle.putBoolean("isGlobal", false);
                    }
                }
                // A caller-given name is checked with HotelUtils.isGatCity. The bundle's isGat
                // ends true only when the city is one and supportHk allows it; for example, such a
                // city with supportHk false is swapped for the fallback city and isGat becomes
                // false.
                if (!TextUtils.isEmpty(cityName)) {
                    boolean isGat = HotelUtils.isGatCity(cityName);
                    if (!supportHk && isGat) {
                        // 不支持港澳台时，不展示地等城市，改用北京
                        param.setCityName("北京");
                        param.setCityID("0101");
                        bundle.putBoolean("isGat", false);
                        bundle.putBoolean("isGlobal", false);
                    } else {
                        // The name is kept, and retryCityInfo looks up the id only when cityID was
                        // empty.
                        param.setCityName(jsonObject.getString("cityName"));
                        retryCityInfo(cityName, cityId, param);
                    }

                    bundle.putBoolean("isGat", isGat && supportHk);
                } else if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(cityName)){
                        // 在没有城市信息的情况下，取本地缓存数据。
                        String searchCity = HotelMemoryUtils.getString("hotelsearch_general_city", "hotel_search_data");
                        // In this branch cityName is already empty, so only an empty cityId leads
                        // here. The last searched city cached in hotel_search_data is used unless
                        // it was an isGat city and supportHk is false; in that case the param
                        // keeps whatever the typed parse gave it.
                        String cityID = HotelMemoryUtils.getString("hotelsearch_general_cityid", "hotel_search_data");

                        //上次搜索的城市是地等城市且不支持地等城市时，不使用缓存的城市
                        boolean isGat = HotelMemoryUtils.getBoolean("isGat", "hotel_search_data");
                        if (!isGat || supportHk) {
                            param.setCityName(searchCity);
                            param.setCityID(cityID);
                        }

                        bundle.putBoolean("isGat", isGat && supportHk);
                } else {
                    // Only an id was given, so retryCityInfo derives the name from it.
                    retryCityInfo(cityName, cityId, param);
                    bundle.putBoolean("isGat", HotelUtils.isGatCity(cityName));
                }

                // Each non-null filter becomes a FilterItemResult with its type id, id and
                // getNameCn value. Any filter with typeId 1013 marks the page as not a marketing
                // result, which later sets notShowXinKeTag to true. A missing filters key gives
                // null from parseArray and is skipped.
                List<HotelFilterInfo> filters = JSON.parseArray(jsonObject.getString("filters"), HotelFilterInfo.class);
                List<FilterItemResult> list = new ArrayList<>();
                boolean isMarketingResult =true;//判断是否是营销结果页
                if (filters != null && filters.size() > 0) {
                    for (int i = 0; i < filters.size(); i++) {
                        HotelFilterInfo info = filters.get(i);
                        if(info!=null) {
                            FilterItemResult filter = new FilterItemResult();
                            filter.setTypeId(info.getTypeId());
                            filter.setFilterId(info.getId());
                            filter.setFilterName(info.getNameCn());

                            list.add(filter);

                            if(info.typeId== 1013)
                                isMarketingResult = false;
                        }
                    }
                }

                // A region object, if present, is appended after the filters as one more item. The
                // list is set on the param only when non-empty, so otherwise the value from the
                // typed parse stays.
                HotelFilterInfo info_region = JSON.parseObject(jsonObject.getString("region"), HotelFilterInfo.class);
                if (info_region != null) {
                    FilterItemResult filter = new FilterItemResult();
                    filter.setTypeId(info_region.getTypeId());
                    filter.setFilterId(info_region.getId());
                    filter.setFilterName(info_region.getNameCn());

                    list.add(filter);
                }
                if (list.size() > 0) {
                    param.setFilterItemResultList(list);
                }
                // Price and stars come from a nested priceStar object when present, otherwise from
                // the top-level minPrice, maxPrice and starCodes keys. getIntValue gives 0 for a
                // missing price. Star codes are joined with commas, so [3,4,5] becomes "3,4,5" and
                // an empty array gives an empty string.
                JSONObject priceStarObj = jsonObject.getJSONObject("priceStar");
                if (priceStarObj != null) {
                    param.setLowestPrice(priceStarObj.getIntValue("minPrice"));
                    param.setHighestPrice(priceStarObj.getIntValue("maxPrice"));

                    List<Integer> starCodes = JSON.parseArray(priceStarObj.getString("starCodes"), Integer.class);
                    if (starCodes != null) {
                        if (starCodes.size() >= 0) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < starCodes.size(); i++) {
                                if (i == 0) {
                                    builder.append(starCodes.get(i));
                                } else {
                                    builder.append(",").append(starCodes.get(i));
                                }
                            }
                            param.setStarCode(builder.toString());
                        }
                    }
                } else {
                    // Same fields as the nested branch, read from the top level; string
                    // concatenation here gives the same comma-joined result.
                    param.setLowestPrice(jsonObject.getIntValue("minPrice"));
                    param.setHighestPrice(jsonObject.getIntValue("maxPrice"));

                    List<Integer> starCodes = JSON.parseArray(jsonObject.getString("starCodes"), Integer.class);
                    if (starCodes != null) {
                        if (starCodes.size() >= 0) {
                            String star = "";
                            for (int i = 0; i < starCodes.size(); i++) {
                                if (i == 0) {
                                    star = star + starCodes.get(i);
                                } else {
                                    star = star + "," + starCodes.get(i);
                                }
                            }
                            param.setStarCode(star);
                        }
                    }
                }
                // A non-empty keyword becomes a HotelKeyword that carries only its name.
                String keyword = jsonObject.getString("keyword");
                if (!TextUtils.isEmpty(keyword)) {
                    HotelKeyword hotelKeyword = new HotelKeyword();
                    hotelKeyword.setName(keyword);
                    param.setKeywordPara(hotelKeyword);
                }
                // The param is stored as a Gson JSON string, not as the object itself, together
                // with the flags extra_indexfrom false, isOuterLink true and notShowXinKeTag.
                Gson gson = new Gson();
                String value = gson.toJson(param);
                bundle.putSerializable("HotelSearchParam", value);
                bundle.putBoolean("extra_indexfrom", false);
                bundle.putBoolean("isOuterLink", true);
                bundle.putBoolean("notShowXinKeTag", !isMarketingResult);

            }
            // This runs whenever the outer JSON was non-empty. It sets the static
            // ShuntConstant.SHUNT_VALUE_TWO_ALT from the bundle's APP_FROM_KEY, falling back to
            // SHUNT_VALUE_63 when that key is absent.
            ShuntConstant.SHUNT_VALUE_TWO_ALT = bundle.getString(ShuntConstant.APP_FROM_KEY, ShuntConstant.SHUNT_VALUE_63);
        }
        // next() is reached on every path that is not patched, including when no outer JSON was
        // given.
        next();
        return result;
    }

    /**
     * Fills only the missing half of the city pair. An empty id with a name is looked up through
     * CityUtils.getCityIdByName, and an empty name with an id through CityUtils.getCityName. When
     * the id was just looked up, the name is already non-empty, so the second lookup does not run.
     * If both or neither are present, the param is left unchanged.
     */
    private void retryCityInfo(String cityName, String cityId, HotelSearchParam param) {
        if (PatchProxy.proxy(new Object[]{cityName, cityId, param}, this, changeQuickRedirect, false, 14621,
                new Class[]{String.class, String.class, HotelSearchParam.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            cityId = CityUtils.getCityIdByName(false, cityName);
            param.CityID = cityId;
        }

        if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)) {
            cityName = CityUtils.getCityName(false, false, cityId);
            param.CityName = cityName;
        }
    }
}
