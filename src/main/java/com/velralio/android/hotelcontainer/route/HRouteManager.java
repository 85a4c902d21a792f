package com.velralio.android.hotelcontainer.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.velralio.android.hotelcontainer.base.HotelBaseNetModule;
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFwConfigurations;
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFwPreLoadJsManager;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.network.flutterweb.FlutterWebAPI;
import com.velralio.android.hotelcontainer.route.factor.HClientPush;
import com.velralio.android.hotelcontainer.route.factor.HFlutterPush;
import com.velralio.android.hotelcontainer.route.factor.HFlutterWebPush;
import com.velralio.android.hotelcontainer.route.factor.HPopCom;
import com.velralio.android.hotelcontainer.route.factor.HWebPush;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPush;
import com.velralio.android.hotelcontainer.route.interceptor.IHRouteInterceptor;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.velralio.android.hotelcontainer.utils.ABManager;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 新路由框架
 */
public class HRouteManager extends HotelBaseNetModule implements IResponseCallback {
    private static HRouteManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only beforeJumpIntercept is ever called by dispatch; returning true means the jump was taken
     * over here.
     */
    private final IHRouteInterceptor jumpInterceptor = new IHRouteInterceptor() {
        @Override
        public boolean beforeJumpIntercept(Context context, HotelRouterEntity data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 2329, new Class[]{Context.class, HotelRouterEntity.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // 外链跳H5修改为内置flutterweb
            // host中flutterweb的配置路径;
            if (ABManager.ReplaceWebPage.enable()) {
                if (!TextUtils.isEmpty(data.getPath())) {
                    int lastSpace = data.getPath().indexOf("//");
                    String host = data.getPath().substring(lastSpace + 2);
                    Map<String, Object> maps = HotelFwConfigurations.Companion.getInstance().getFwRouteMap();
                    if (maps != null && maps.containsKey(host)) {
                        String replaceHost = maps.get(host).toString();
                        data.setPath("hflutterweb://" + replaceHost.substring(replaceHost.indexOf("//") + 2));
                        // Re-dispatched with no interceptor, so the rewritten path goes straight
                        // to a push handler and is not checked again.
                        dispatch(context, data, null);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean afterJumpIntercept(Context context, HotelRouterEntity data) {
            return false;
        }
    };

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HRouteManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2317, new Class[0], HRouteManager.class);
        if (result.isSupported) {
            return (HRouteManager) result.result;
        }
        if (instance == null) {
            instance = new HRouteManager();
        }
        return instance;
    }

    /**
     * Uses the same key as the interceptor, the text after the first "//"; returns false when the
     * flag is off or no map is set.
     */
    public boolean isFlutterWebPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2320, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ABManager.ReplaceWebPage.enable()) {
            int p = path.indexOf("//");
            Map<String, Object> maps = HotelFwConfigurations.Companion.getInstance().getFwRouteMap();
            if (maps != null) {
                int start = p + 2;
                if (maps.containsKey(path.substring(start))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void jump(Context context, HotelRouterEntity data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 2318, new Class[]{Context.class, HotelRouterEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatch(context, data, jumpInterceptor);

    }

    /**
     * Returns without action when the interceptor handles the entity or the type is null; types
     * other than "pop" and "push" also do nothing.
     */
    private void dispatch(Context context, HotelRouterEntity data, IHRouteInterceptor jumpInterceptor) {
        if (PatchProxy.proxy(new Object[]{context, data, jumpInterceptor}, this, changeQuickRedirect, false, 2319, new Class[]{Context.class, HotelRouterEntity.class, IHRouteInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((jumpInterceptor != null && jumpInterceptor.beforeJumpIntercept(context, data)) || data.getType() == null) {
            return;
        }
        if (data.getType().equals("pop")) {
            new HPopCom().pop(context, data.getResponse());
        } else if (data.getType().equals("push")) {
            // The first matching scheme prefix wins, so this order decides which handler takes a
            // path that could match more than one; a path matching none falls back to HClientPush.
            if (RUtils.indexOfPrefix(data.getPath(), IHPush.HScheme_Flutter) > -1) {
                new HFlutterPush().push(context, data);
            } else if (RUtils.indexOfPrefix(data.getPath(), IHPush.HScheme_System) > -1) {
                new HClientPush().push(context, data);
            } else if (RUtils.indexOfPrefix(data.getPath(), IHPush.HScheme_FlutterWeb) > -1) {
                new HFlutterWebPush().push(context, data);
            } else if (RUtils.indexOfPrefix(data.getPath(), IHPush.HScheme_Web) > -1) {
                // Web pushes get the present flag copied into the params map, so getParams must
                // not be null here.
                data.getParams().put("isPresent", data.isPresent());
                new HWebPush().push(context, data);
            } else {
                new HClientPush().push(context, data);
            }
        }
    }

    /**
     * Needs a bundle with a non-empty "route"; otherwise nothing happens.
     */
    public void openByBundle(Context context, Bundle data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 2321, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || TextUtils.isEmpty(data.getString("route"))) {
            return;
        }
        String isPresent = data.getString("isPresent");
        // Any isPresent other than "1", including a missing one, adds the animation flag to the
        // caller's own bundle.
        if (TextUtils.isEmpty(isPresent) || !isPresent.equals("1")) {
            data.putString("flutter_params_need_animation", "1");
        }
        String path;
        if (HotelEnvironmentUtils.isOnline()) {
            path = "tctclient://" + data.getString("route");
        } else {
            path = "eltclient://" + data.getString("route");
        }
        if (isFlutterWebPath(path)) {
            HotelRouterEntity entity = new HotelRouterEntity();
            entity.setType("push");
            entity.setPath(path);
            entity.setParams(RUtils.bundleToMap(data));
            // A missing isPresent is sent as "0".
            entity.setPresent(null == isPresent ? "0" : isPresent);
            jump(context, entity);
        } else {
            // Non flutter-web routes pass the whole bundle, now with any added flags, to the
            // hotel/flutter route.
            URLBridge.route("hotel", "flutter").setBundle(data).start(context);
        }
    }

    //拼接bridgeJumpCode参数
    public void openForResult(Context context, Bundle data, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, data, new Integer(requestCode)}, this, changeQuickRedirect, false, 2322, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: requestCode 7 is stored as the string "7"; the bundle still needs a "route", or
        // openByBundle ignores it.
        if (data != null) {
            data.putString("bridgeJumpCode", String.valueOf(requestCode));
            openByBundle(context, data);
        }
    }

    /**
     * 获取flutterweb白名单接口
     */
    private void requestFwRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        // The body carries a channelID of 2.
        jsonObject.put("channelID", Integer.valueOf(2));
        option.setJsonParam(jsonObject);
        option.setBeanClass(StringResponse.class);
        long timeout = option.getCustomTimeOut();
        // An unset (zero or less) or too-large timeout of 90000 or more is replaced with 30000.
        if (timeout <= 0 || timeout >= 90000) {
            option.setCustomTimeOut(30000L);
        }
        FlutterWebAPI getFwRoute = FlutterWebAPI.getFwRoute;
        option.setHusky(getFwRoute);
        // The reply arrives in onTaskPost, which picks the handling by this husky.
        sendRequest(option, getFwRoute, StringResponse.class, false, null, null);
    }

    /**
     * 获取js网络接口
     */
    private void requestJsPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same setup as requestFwRoute but with no JSON body.
        RequestOption option = new RequestOption();
        option.setBeanClass(StringResponse.class);
        long timeout = option.getCustomTimeOut();
        if (timeout <= 0 || timeout >= 90000) {
            option.setCustomTimeOut(30000L);
        }
        FlutterWebAPI getJsPath = FlutterWebAPI.getJsPath;
        option.setHusky(getJsPath);
        sendRequest(option, getJsPath, StringResponse.class, false, null, null);
    }

    /**
     * Sends both requests one after the other without waiting for either reply.
     */
    public void requestConfigs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestFwRoute();
        requestJsPath();
    }

    /**
     * 获取flutterweb白名单配置
     */
    public String getFwConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2323, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HotelFwConfigurations.Companion.getInstance().getFwRouteResponse();
    }

    @Override
    public void onTaskPost(@Nullable ElongRequest request, @Nullable IResponse<?> response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2327, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both requests here set StringResponse as the bean class, which is what makes the cast
        // below valid for them.
        super.onTaskPost(request, response);
        IHusky husky = request.getOption().getHusky();
        String result = ((StringResponse) response).getContent();
        JSONObject object = JSON.parseObject(result);
        // Replies whose husky is not a FlutterWebAPI are left to the base class only.
        if (husky instanceof FlutterWebAPI) {
            switch ((FlutterWebAPI) request.getOption().getHusky()) {
                case getFwRoute:
                    // The raw text is stored even when it has no "data" key, while the map is
                    // replaced only when "data" is present.
                    HotelFwConfigurations.Companion.getInstance().setFwRouteResponse(result);
                    if (object != null && object.containsKey("data")) {
                        JSONObject dataObject = JSON.parseObject(object.getString("data"));
                        // The "data" object is serialised again and read back as a plain HashMap
                        // before being stored as the route map.
                        Map<String, Object> data = JSON.parseObject(dataObject.toString(), new TypeReference<HashMap<String, Object>>() {
                        });
                        HotelFwConfigurations.Companion.getInstance().setFwRouteMap(data);
                    }
                    break;
                case getJsPath:
                    if (object != null && object.containsKey("data")) {
                        JSONArray array = JSON.parseArray(object.getString("data"));
                        // The "data" array is handed to the JS preload manager.
                        HotelFwPreLoadJsManager.Companion.handleJsCache(array);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTaskError(@Nullable ElongRequest request, @Nullable NetFrameworkError error) {
        if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 2328, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failures only go to the base class, so the stored map and JS cache stay as they were.
        super.onTaskError(request, error);
    }
}
