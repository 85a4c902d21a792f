/*
 * Handles the outer route to the hotel detail map by reading hotel, city, date and nearby-search
 * values from the route bundle and opening NewHotelDetailsMapActivity2. A JSON string under
 * EVENT_ROUTE_OUTER_PARAMS can override the core hotel and city values. When the coordinates are
 * missing or "0.0", it first fetches hotel details through HotelDetailWithoutProductV6Request and
 * builds the intent in the success callback from the response; otherwise it builds the intent at
 * once from the bundle strings. Both paths attach a HotelDetailsResponse under
 * m_hotelDetailsInfoWithoutRoomGroup. Nothing opens when hotelId is empty, and exceptions thrown
 * while actEvent itself runs are caught and printed.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.hoteldetailmap.NewHotelDetailsMapActivity2;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelDetailsResponseNew;
import com.fenvadex.module.hotel.utils.HotelDetailWithoutProductV6Request;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.Calendar;

@Router(module = "detailMap", project = "hotel", visibility = Visibility.OUTER)
public class HotelDetailMapManualTarget extends BaseManualTarget {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a field so the detail-request callback, which may run after actEvent has returned,
     * can build the Intent and start the activity.
     */
    private Context mContext;
    /**
     * hotelId and cityName are fields rather than locals because the anonymous callback reads
     * them; each actEvent call overwrites them, and the callback uses whatever they hold when it
     * fires.
     */
    public String hotelId;
    public String cityName;
    /**
     * Filled from the bundle or the outer JSON; it is read only on the branch that already has
     * coordinates.
     */
    public String hotelAddress;

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14617,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        super.actEvent(context, data);
        try {
            mContext = context;

            // Every input is read as a string; a missing key gives null, which the
            // TextUtils.isEmpty checks below treat the same as an empty string.
            Bundle bundle = data.getBundle();
            hotelId = bundle.getString("hotelId");
            cityName = bundle.getString("cityName");
            String cityId = bundle.getString("cityId");
            String hotelName = bundle.getString("hotelName");
            String hotelLongitude = bundle.getString("hotelLongitude");
            String hotelLatitude = bundle.getString("hotelLatitude");
            String isInter = bundle.getString("isInter");
            String checkInDate = bundle.getString("checkInDate");
            String checkOutDate = bundle.getString("checkOutDate");
            String countriesBelong = bundle.getString("countriesBelong");
            hotelAddress = bundle.getString("hotelAddress");
            String isShowCovCheck = bundle.getString("isShowCovCheck");
            String selectNearbyType = bundle.getString("selectNearbyType");
            String coorsys = bundle.getString("coorsys");
            String aroundHotel = bundle.getString("aroundHotel");
            String countryName = bundle.getString("countryName");
            String locationRecallInfo = bundle.getString("locationRecallInfo");
            String aroundParams = bundle.getString("aroundParams");
            // When this JSON is present, its eight keys replace the bundle values outright, with
            // null wherever the JSON lacks a key; the other bundle values such as dates and nearby
            // settings are kept.
            String EVENT_ROUTE_OUTER_PARAMS = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
            if (!TextUtils.isEmpty(EVENT_ROUTE_OUTER_PARAMS)) {
                JSONObject jsonObject = JSON.parseObject(EVENT_ROUTE_OUTER_PARAMS);
                hotelId = jsonObject.getString("hotelId");
                hotelName = jsonObject.getString("hotelName");
                hotelAddress = jsonObject.getString("hotelAddress");
                hotelLongitude = jsonObject.getString("hotelLongitude");
                hotelLatitude = jsonObject.getString("hotelLatitude");
                isInter = jsonObject.getString("isInter");
                cityId = jsonObject.getString("cityId");
                cityName = jsonObject.getString("cityName");
            }

            // Both dates must be non-empty to be parsed. If either is empty, check-in comes from
            // CalendarUtils.getDefaultCalendar() and check-out is a clone moved one day later, so
            // a default of the 10th gives check-out on the 11th. The clone keeps the two Calendars
            // separate, so the add does not also move check-in.
            Calendar checkInCalDate = null;
            Calendar checkOutCalDate = null;
            if (!TextUtils.isEmpty(checkInDate) && !TextUtils.isEmpty(checkOutDate)) {
                checkInCalDate = HotelUtils.stringToCalendar(checkInDate);
                checkOutCalDate = HotelUtils.stringToCalendar(checkOutDate);
            } else {
                checkInCalDate = CalendarUtils.getDefaultCalendar();
                checkOutCalDate = (Calendar) checkInCalDate.clone();
                checkOutCalDate.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Without a hotel id nothing is launched. Coordinates count as missing only when empty
            // or exactly the string "0.0"; a value such as "0" goes to the direct branch and
            // parses to 0.0.
            if (!TextUtils.isEmpty(hotelId)) {
                // 没有有效坐标时先请求酒店详情
                if (TextUtils.isEmpty(hotelLatitude)
                        || TextUtils.isEmpty(hotelLongitude) || hotelLatitude.equals("0.0") || hotelLongitude.equals("0.0")) {
                    // Final copies let the anonymous callback capture the chosen dates.
                    final Calendar finalCheckInCalDate = checkInCalDate;
                    final Calendar finalCheckOutCalDate = checkOutCalDate;
                    // The request carries only the hotel id; requestDetail() at the end of this
                    // branch starts it, and the activity is opened only from onSuccess.
                    HotelDetailWithoutProductV6Request request = new HotelDetailWithoutProductV6Request(hotelId, new HotelDetailWithoutProductV6Request.CallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(HotelDetailsResponseNew responseInfo) {
                            if (PatchProxy.proxy(new Object[]{responseInfo}, this, changeQuickRedirect,
                                    false, 14618, new Class[]{HotelDetailsResponseNew.class}, void.class).isSupported) {
                                return;
                            }
                            // The latitude and longtitude extras always take the same response
                            // getter pair as the non-WGS branch below, and coorsys is fixed to the
                            // int 1 here instead of the bundle's coorsys string.
                            Intent intent = new Intent(mContext, NewHotelDetailsMapActivity2.class);
                            intent.putExtra("isSearchByMyLocation", false);
                            intent.putExtra("isFromWhere", 1);
                            intent.putExtra("hotelId", hotelId);
                            intent.putExtra("checkInDate", finalCheckInCalDate);
                            intent.putExtra("checkOutDate", finalCheckOutCalDate);
                            intent.putExtra("cityName", cityName);
                            intent.putExtra("address", responseInfo.getAddress());
                            intent.putExtra("latitude", responseInfo.getBaiduLatitude());
                            intent.putExtra("longtitude", responseInfo.getBaiduLongitude());
                            intent.putExtra("addressDetail", responseInfo.getAddress());
                            intent.putExtra("coorsys", 1);
                            intent.putExtra("isShowCovCheck", isShowCovCheck);
                            intent.putExtra("selectNearbyType", selectNearbyType);
                            intent.putExtra("countryName", countryName);
                            intent.putExtra("locationRecallInfo", locationRecallInfo);

                            // Name, city id and city name are taken from the response, not from
                            // the bundle or outer JSON.
                            HotelDetailsResponse detailsResponse = new HotelDetailsResponse();
                            detailsResponse.setAddress(responseInfo.getAddress());
                            detailsResponse.setHotelName(responseInfo.getName());
                            detailsResponse.setCityId(responseInfo.getCityId());
                            detailsResponse.setCityName(responseInfo.getCityName());
                            detailsResponse.setCountriesBelong(responseInfo.countriesBelong);
                            // A countriesBelong of 2 selects the WGS getters for the stored
                            // coordinates; any other value uses the same pair as the intent
                            // extras.
                            if (responseInfo.countriesBelong == 2) {
                                detailsResponse.Latitude = responseInfo.getWgsLatitude();
                                detailsResponse.Longitude = responseInfo.getWgsLongitude();
                            } else {
                                detailsResponse.Latitude = responseInfo.getBaiduLatitude();
                                detailsResponse.Longitude = responseInfo.getBaiduLongitude();
                            }

                            // A non-empty aroundHotel is forwarded under the key arroundHotel;
                            // only when it is empty are aroundParams forwarded, and then only for
                            // countriesBelong 1 or 2.
                            if (!TextUtils.isEmpty(aroundHotel)) {
                                intent.putExtra("arroundHotel", aroundHotel);
                            }else {
                                if (responseInfo.countriesBelong == 1 || responseInfo.countriesBelong == 2) {
                                    intent.putExtra("aroundHotelParams", aroundParams);
                                }
                            }
                            intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", detailsResponse);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
                            // an Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    request.requestDetail();
                } else {
                    // Coordinates here are the bundle or JSON strings parsed with
                    // Double.parseDouble; a non-numeric value throws NumberFormatException into
                    // the outer catch and no activity opens.
                    Intent intent = new Intent(mContext, NewHotelDetailsMapActivity2.class);
                    intent.putExtra("isSearchByMyLocation", false);
                    intent.putExtra("isFromWhere", 1);
                    intent.putExtra("hotelId", hotelId);
                    intent.putExtra("checkInDate", checkInCalDate);
                    intent.putExtra("checkOutDate", checkOutCalDate);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("address", hotelAddress);
                    intent.putExtra("latitude", Double.parseDouble(hotelLatitude));
                    intent.putExtra("longtitude", Double.parseDouble(hotelLongitude));
                    intent.putExtra("addressDetail", hotelAddress);
                    intent.putExtra("isShowCovCheck", isShowCovCheck);
                    intent.putExtra("selectNearbyType", selectNearbyType);
                    intent.putExtra("countryName", countryName);
                    intent.putExtra("locationRecallInfo", locationRecallInfo);
                    // Unlike the callback path, aroundHotel is forwarded independently of
                    // aroundParams, which depends on countriesBelong or isInter below.
                    if (!TextUtils.isEmpty(aroundHotel)) {
                        intent.putExtra("arroundHotel", aroundHotel);
                    }
                    HotelDetailsResponse detailsResponse = new HotelDetailsResponse();
                    detailsResponse.setAddress(hotelAddress);
                    detailsResponse.setHotelName(hotelName);
                    detailsResponse.setCityId(cityId);
                    detailsResponse.setCityName(cityName);
                    detailsResponse.Latitude = Double.parseDouble(hotelLatitude);
                    detailsResponse.Longitude = Double.parseDouble(hotelLongitude);
                    // An explicit countriesBelong string wins: "1" or "2" forwards aroundParams,
                    // and the string is parsed as the stored value, so a non-numeric one throws
                    // into the catch. Without it, isInter "1" stores 2 and forwards aroundParams,
                    // and anything else stores 0.
                    if (!TextUtils.isEmpty(countriesBelong)) {
                        if (countriesBelong.equals("1") || countriesBelong.equals("2")) {
                            intent.putExtra("aroundHotelParams", aroundParams);
                        }
                        detailsResponse.setCountriesBelong(Integer.parseInt(countriesBelong));
                    } else {
                        if ("1".equals(isInter)) {
                            intent.putExtra("aroundHotelParams", aroundParams);
                            detailsResponse.setCountriesBelong(Short.parseShort("2"));
                        } else {
                            detailsResponse.setCountriesBelong(Short.parseShort("0"));
                        }
                    }

                    // Here coorsys is the bundle's string, possibly null, whereas the callback
                    // path passes the int 1.
                    intent.putExtra("coorsys", coorsys);
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", detailsResponse);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
