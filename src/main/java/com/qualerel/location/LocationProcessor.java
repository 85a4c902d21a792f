/*
 * Turns one raw location fix into a PlaceInfo by asking a location service about the place around
 * it, and records a trend log and a service log for the attempt. start seeds a per-processor
 * PlaceInfo.Builder with the fix and its coordinates. buildRequest then converts the coordinates
 * by their type, and sendRequest posts them through LocationUtil. Each request outcome (success,
 * error or business error) is handled on a shared cached thread pool, writes what it can into that
 * same builder and log, queues the log for the logger and ends in notifySuccess.
 * setCoordinateHandler must be called before start for the handler to be used.
 */
package com.qualerel.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.CoordinateConverter;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LbsPoint;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.entity.PoiEntity;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.reqbody.GetLocationInfoReqBody;
import com.qualerel.location.entity.resbody.GetLocationInfoResBody;
import com.qualerel.location.utils.LocationUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProcessor {
    private final static String TAG = LocationProcessor.class.getSimpleName();
    /**
     * Static, so every processor shares one pool. Response handling and log writing run on its
     * threads, so the callback is reached from a pool thread rather than from the network
     * callback's thread.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Read in the constructor for its LogInfo, so it must not be null. It is also the base copied
     * when the service returns address details.
     */
    private LocationInfo locationInfo;
    //埋点日志对象
    private LogInfo logInfo;
    //定位结果地方
    private PlaceInfo.Builder placeBuilder;
    /**
     * When null, results are dropped silently.
     */
    private LocationCallback callback;
    private ICoordinateHandler coordinateHandler;
    private ILocationLogger logger;

    /**
     * Reuses the fix's own LogInfo object, so every log update below changes the object the
     * LocationInfo holds.
     */
    public LocationProcessor(LocationInfo locationInfo, LocationCallback callback) {
        this.locationInfo = locationInfo;
        this.callback = callback;
        logInfo = locationInfo.getLogInfo();
        placeBuilder = new PlaceInfo.Builder();
    }

    /**
     * Prefers the city name, falls back to the country name, and returns "" when both are empty or
     * the body is null. It reads place without a null check; its only caller runs inside a place
     * != null branch.
     */
    private String extractCityName(GetLocationInfoResBody getLocationInfoResBody) {
        String cityName = "";
        if (getLocationInfoResBody == null) {
            return "";
        }
        if (!TextUtils.isEmpty(getLocationInfoResBody.place.city)) {
            cityName = getLocationInfoResBody.place.city;
        } else if (!TextUtils.isEmpty(getLocationInfoResBody.place.country)) {
            cityName = getLocationInfoResBody.place.country;
        }
        return cityName;
    }

    /**
     * 构建定位信息请求并发送
     */
    private void buildRequest(Context context) {
        // AMap's check of whether the point lies where its data is available. Outside that area
        // the trend log is marked non-mainland with type 2, replacing the type 1 that start set
        // just before.
        boolean isInChina = CoordinateConverter.isAMapDataAvailable(locationInfo.getLatitude(), locationInfo.getLongitude());
        if (!isInChina) {
            logInfo.setIsMainLand(false).getTrendLog().setType(2);
        }

        //请求日志
        final ServiceLog serviceLog = new ServiceLog();
        // Attached before sending so that every response handler can stamp the result code and end
        // time on the same record.
        logInfo.setServiceLog(serviceLog);
        serviceLog.startTime = String.valueOf(System.currentTimeMillis());

        //发送请求
        final GetLocationInfoReqBody reqBody = new GetLocationInfoReqBody();
        // GCJ02 and WGS84 fixes go through CoordConverter before sending. Any other coordinate
        // type is sent exactly as given. Note that lon is written before lat in each branch, but
        // each reads the matching field.
        if (locationInfo.getCoordType() == CoordType.GCJ02) {
            LbsPoint point = CoordConverter.convertGcj02(locationInfo.getLatitude(), locationInfo.getLongitude());
            reqBody.lon = String.valueOf(point.lon);
            reqBody.lat = String.valueOf(point.lat);
        } else if (locationInfo.getCoordType() == CoordType.WGS84) {
            LbsPoint point = CoordConverter.convertWgs84(locationInfo.getLatitude(), locationInfo.getLongitude());
            reqBody.lon = String.valueOf(point.lon);
            reqBody.lat = String.valueOf(point.lat);
        } else {
            reqBody.lon = String.valueOf(locationInfo.getLongitude());
            reqBody.lat = String.valueOf(locationInfo.getLatitude());
        }
        // The fix's locality code and name travel with the request alongside the coordinates.
        reqBody.cityId = locationInfo.getLocalityCode();
        reqBody.cityName = locationInfo.getLocality();
        Log.e(TAG, "CoordType = " + locationInfo.getCoordType().getValue() + ",isSdkDataAvailable = " + isInChina);
        // The coverage result is passed on because it later decides which naming rule the success
        // handler applies.
        sendRequest(isInChina, serviceLog, reqBody);
    }

    /**
     * 发送定位信息请求
     */
    private void sendRequest(final boolean isSdkDataAvailable, final ServiceLog serviceLog, final GetLocationInfoReqBody reqBody) {
        // All three outcomes move their work onto the executor and finish with notifySuccess on
        // the shared builder. So a failed request still reaches the caller as a success, carrying
        // only what start seeded (type 0 and the raw coordinates).
        LocationUtil.requestLocationInfo(reqBody, new IRequestCallback() {
            @Override
            public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GetLocationInfoResBody responseBody = jsonResponse.getResponseBody(GetLocationInfoResBody.class);
                        // Transport success is logged first with result "0". The result is raised
                        // to "1" below only when a display name is found.
                        logInfo.getTrendLog().setTcResultCode("0000").setResult("0");
                        serviceLog.resultCode = "0000";
                        // A missing body or status "1" counts as a data failure: the log is closed
                        // and the builder is delivered as start left it.
                        if (responseBody == null || "1".equals(responseBody.status)) {
                            //请求返回数据失败
                            if (responseBody != null) {
                                logInfo.getTrendLog().setTcStatus(responseBody.status);
                            }
                            serviceLog.endTime = String.valueOf(System.currentTimeMillis());
                            logInfo.end();
                            submitLog(logInfo);
                            notifySuccess(placeBuilder);
                        } else {
                            //请求返回数据成功
                            logInfo.getTrendLog().setTcStatus(responseBody.status);
                            if (responseBody.third != null) {
                                logInfo.getTrendLog().setServiceType(responseBody.third.type);
                                //设置地方
                                LocationInfo.Builder locationInfoBuilder = new LocationInfo.Builder(locationInfo);
                                locationInfoBuilder.country(responseBody.third.country)
                                        .countryCode(responseBody.third.countryCode)
                                        .adminAreaLevel1(responseBody.third.province)
                                        .adminAreaLevel1Code(responseBody.third.provinceCode)
                                        .adminAreaLevel2(responseBody.third.adminAreaLevel2)
                                        .adminAreaLevel2Code(responseBody.third.adminAreaLevel2Code)
                                        .locality(responseBody.third.city)
                                        .localityCode(responseBody.third.cityCode)
                                        .district(responseBody.third.district)
                                        .address(responseBody.third.formattedAddress)
                                        .street(responseBody.third.street)
                                        .streetNumber(responseBody.third.streetNumber);
                                placeBuilder.locationInfo(locationInfoBuilder.build());
                            }
                            if (responseBody.place != null) {
                                placeBuilder
                                        .countryId(responseBody.place.countryId)
                                        .countryName(responseBody.place.country)
                                        .provinceId(responseBody.place.provinceId)
                                        .provinceName(responseBody.place.province)
                                        .cityId(responseBody.place.cityId)
                                        .cityName(responseBody.place.city)
                                        .districtId(responseBody.place.districtId)
                                        .districtName(responseBody.place.district)
                                        .eCityId(responseBody.place.invertCityIdV4)
                                        .invertCityLevelIdV4(responseBody.place.invertCityLevelIdV4)
                                        .invertCityName(responseBody.place.invertCityName);
                                // Outside the AMap data area, the display name comes from
                                // extractCityName and the type is 3. For example, an empty city
                                // with country "X" gives type 3 and showName "X". If both are
                                // empty, type stays 0 and result stays "0".
                                if (!isSdkDataAvailable) {
                                    //SDK数据不可用时，显示城市名，没有则显示国家名
                                    String cityName = extractCityName(responseBody);
                                    if (!TextUtils.isEmpty(cityName)) {
                                        logInfo.getTrendLog().setResult("1");
                                        //类型3：请求查询出来的地方结果
                                        placeBuilder.type(3).showName(cityName);
                                    }
                                } else {
                                    //SDK数据可用
                                    if (!TextUtils.isEmpty(responseBody.place.cityId)) {
                                        logInfo.getTrendLog().setResult("1");
                                        //类型1：默认显示城市的名称
                                        placeBuilder.showName(responseBody.place.city).type(1);
                                    }
                                    // Checked after the city, so a non-empty districtId turns type
                                    // 1 into 2. When cityId is empty but districtId is set, type
                                    // becomes 2 with no showName set here and result left at "0".
                                    if (!TextUtils.isEmpty(responseBody.place.districtId)) {
                                        //类型2：查询出来的地方有区
                                        placeBuilder.type(2);
                                    }

                                }
                            }

                            ArrayList<PoiEntity> pois = responseBody.pois;
                            // Only a non-empty list is copied, so an empty or null list leaves the
                            // builder's pois unchanged.
                            if (pois != null && !pois.isEmpty()) {
                                placeBuilder.pois(responseBody.pois);
                            }
                            // Only the exact string "1" counts as true; null or any other value
                            // gives false.
                            placeBuilder.isChina("1".equals(responseBody.isChina)).isOversea("1".equals(responseBody.isOversea));
                            JSONObject response = null;
                            try {
                                // Re-parses the raw content to keep the "body" string found under
                                // "response". If the content is not valid JSON, the exception is
                                // printed and the raw response stays unset, but the result is
                                // still delivered below.
                                response = new JSONObject(jsonResponse.getResponseContent());
                                //设置原始数据
                                placeBuilder.rawLocationResponse(response.optJSONObject("response").optString("body"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the success path stores the parsed body in the service log.
                            serviceLog.data = responseBody;
                            serviceLog.endTime = String.valueOf(System.currentTimeMillis());
                            logInfo.end();
                            submitLog(logInfo);
                            notifySuccess(placeBuilder);
                        }
                    }
                });
            }

            @Override
            public void onError(final ErrorInfo err, RequestInfo requestInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The network error's code becomes the result code for both the service
                        // log and the trend log, with result "0".
                        serviceLog.resultCode = String.valueOf(err.getCode());
                        serviceLog.endTime = String.valueOf(System.currentTimeMillis());
                        logInfo.end().getTrendLog().setTcResultCode(String.valueOf(err.getCode())).setResult("0");
                        submitLog(logInfo);
                        notifySuccess(placeBuilder);
                    }
                });
            }

            @Override
            public void onBizError(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A business error records the service's own response code in place of
                        // "0000".
                        serviceLog.resultCode = jsonResponse.getRspCode();
                        serviceLog.endTime = String.valueOf(System.currentTimeMillis());
                        logInfo.end().getTrendLog().setTcResultCode(jsonResponse.getRspCode()).setResult("0");
                        submitLog(logInfo);
                        notifySuccess(placeBuilder);
                    }
                });
            }
        });
    }

    /**
     * 存储定位结果日志
     */
    private void submitLog(final LogInfo info) {
        // Writing happens in a separate pool task, so the logger is read when that task runs. A
        // null logger or null info drops the log without error.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (logger != null && info != null) {
                    logger.log(info);
                }
            }
        });
    }

    /**
     * 失败结果回调
     */
    private void notifyFail() {
        // Sends an empty FailInfo, and only when a callback is set.
        if (callback != null) {
            callback.onFail(new FailInfo());
        }
    }

    /**
     * 定位完成之后回调该方法
     */
    private void notifySuccess(PlaceInfo.Builder placeBuilder) {
        if (callback != null && placeBuilder != null) {
            // Stamps the delivery time just before building, so locationTime marks when the result
            // was handed over, not when the fix was taken.
            callback.onSuccess(placeBuilder.locationTime(System.currentTimeMillis()).build());
        }
    }

    /**
     * 开始解析请求
     */
    public void start(final Context context) {
        // Type 0 marks a result that has only the raw fix; the response handlers raise it to 1, 2
        // or 3 when they find a name. The coordinate handler is read here, so it has to be set
        // before this call.
        placeBuilder.type(0)
                .locationInfo(locationInfo)
                .latitude(locationInfo.getLatitude()).longitude(locationInfo.getLongitude());
        LocationUtil.fillCoordinates(placeBuilder, locationInfo, coordinateHandler);
        // Mainland requests keep trend type 1; buildRequest overwrites it with 2 for points
        // outside the AMap data area.
        logInfo.getTrendLog().setType(1);
        buildRequest(context);
    }

    public LocationProcessor setCoordinateHandler(ICoordinateHandler coordinateHandler) {
        this.coordinateHandler = coordinateHandler;
        return this;
    }

    /**
     * Can be set after start, provided that happens before a response is handled.
     */
    public LocationProcessor setLogger(ILocationLogger logger) {
        this.logger = logger;
        return this;
    }
}
