/*
 * Helpers for the location module: copying converted coordinates into a PlaceInfo builder, reading
 * and writing the last PlaceInfo as a JSON file under an internal "lbs" directory, a
 * latitude/longitude box test, and sending a reverse address request through the network
 * framework. All methods are static and share no state beyond the cache file name. Each patched
 * method first consults the patch proxy and returns early when the proxy handles the call.
 */
package com.qualerel.location.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.location.ICoordinateHandler;
import com.qualerel.location.entity.LbsPoint;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.entity.reqbody.GetLocationInfoReqBody;
import com.qualerel.location.entity.webservice.LocationParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;

public class LocationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 坐标转换处理
     *
     * @param builder   设置坐标到这
     * @param locationInfo 用此作坐标来源
     * @param handler   坐标转换处理器
     */
    public static void fillCoordinates(PlaceInfo.Builder builder, LocationInfo locationInfo,
                                       ICoordinateHandler handler) {
        if (PatchProxy.proxy(new Object[]{builder, locationInfo, handler}, null, changeQuickRedirect, true, 34537,
                new Class[]{PlaceInfo.Builder.class, LocationInfo.class, ICoordinateHandler.class},
                void.class).isSupported) {
            return;
        }
        // Any null argument makes this a no-op; if the handler returns null, the builder keeps
        // whatever coordinates it already had.
        if (builder != null && locationInfo != null && handler != null) {
            LbsPoint lbsPoint = handler.handleCoordinate(locationInfo.getLatitude(), locationInfo.getLongitude(),
                    locationInfo.getCoordType());
            if (lbsPoint != null) {
                builder.latitude(lbsPoint.lat).longitude(lbsPoint.lon);
            }
        }
    }

    /**
     * 获取定位信息的回调
     */
    public interface CallBack {
        /**
         * 成功
         * @param jsonString
         */
        void onSuccess(String jsonString);

        /**
         * 失败
         * @param jsonString
         */
        void onFail(String jsonString);
    }

    /**
     * PlaceInfo 缓存的文件名
     */
    private static final String KEY_BASE_LBS_JSON = "lbsCache";

    /**
     * 获取缓存的定位信息
     *
     * @return PlaceInfo
     */
    public static PlaceInfo getCachedPlace(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34540,
                new Class[]{Context.class}, PlaceInfo.class);
        if (result.isSupported) {
            return (PlaceInfo) result.result;
        }
        // A null context gives null instead of throwing, so callers must handle a null PlaceInfo.
        if (context == null) {
            return null;
        }

        Context appContext = context.getApplicationContext();
        // Uses the same directory and file name as cachePlace, so this reads back what that method
        // stored.
        return (PlaceInfo) Cache.getInstance(appContext).getHandlerForFormat(CacheHandler.Format.OBJ_JSON).useInnerLocation()   //使用内部储存
                .setDirectory("lbs")                //各种缓存数据分别放在不同的目录中
                .setFileName(KEY_BASE_LBS_JSON)     //在一个目录中的数据文件各不相同
                .getObject(PlaceInfo.class);        //获取缓存实例
    }

    /**
     * 保存定位信息
     *
     * @param model PlaceInfo
     */
    public static void cachePlace(Context context, PlaceInfo model) {
        if (PatchProxy.proxy(new Object[]{context, model}, null, changeQuickRedirect, true, 34539,
                new Class[]{Context.class, PlaceInfo.class}, void.class).isSupported) {
            return;
        }
        // A null model is ignored, so this method cannot be used to clear the cache.
        if (context == null || model == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        // The write runs asynchronously with no callback, so a getCachedPlace call made right
        // after may still read the previous value.
        Cache.getInstance(appContext).getHandlerForFormat(CacheHandler.Format.OBJ_JSON).useInnerLocation()       //使用内部储存
                .setDirectory("lbs")                //各种缓存数据分别放在不同的目录中
                .setFileName(KEY_BASE_LBS_JSON)     //在一个目录中的数据文件各不相同
                .asyncWriter()
                .writeObjectAsync(model, PlaceInfo.class, null);   //异步存储对象
    }

    /**
     * 判断坐标是否在该经纬度范围内（约为台湾地区）
     * @param latitude
     * @param longitude
     * @return
     */
    public static boolean isInChina(double latitude, double longitude) {
        // All four bounds are strict. For example, (23.0, 121.0) returns true, while a point lying
        // exactly on latitude 25.404285 returns false. Latitude is the first argument and
        // longitude the second.
        return (longitude < 121.997484 &&
                longitude > 119.965013 &&
                latitude < 25.404285 &&
                latitude > 21.619383);
    }

    /**
     * 请求网络进行反向地址解析
     *
     * @param getLocationInfoReqBody
     * @param listener
     */
    public static void requestLocationInfo(final GetLocationInfoReqBody getLocationInfoReqBody, final IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{getLocationInfoReqBody, listener}, null, changeQuickRedirect, true, 34538,
                new Class[]{GetLocationInfoReqBody.class, IRequestListener.class}, void.class).isSupported) {
            return;
        }
        // RequesterFactory pairs the GET_LOCATION_INFO service with the body, and the wrapper
        // sends it; nothing is returned here, so results arrive only through listener.
        WebService webElement = new WebService(LocationParameter.GET_LOCATION_INFO);
        Requester requester = RequesterFactory.create(webElement, getLocationInfoReqBody);
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, listener);
    }
}
