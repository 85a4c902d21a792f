/*
 * Keeps the app's settings configuration, split into a static and a dynamic part, in one shared
 * instance. init builds a file cache and loads both parts from it, falling back to empty objects,
 * so the @NonNull getters only hold once init has run. loadWhenLaidOut waits until the Activity's
 * content view has a height, then sends the INDEX_CONFIG request; a successful reply updates
 * memory, writes each returned part to its file and is then passed to every registered callback. A
 * new request cancels the one still pending. Every method first asks PatchProxy, which may supply
 * the result in place of the body.
 */
package com.qualerel.android.module.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ScreenCaptureObj;
import com.qualerel.android.module.setting.entity.obj.ShareInfoObject;
import com.qualerel.android.module.setting.entity.obj.SwitchObject;
import com.qualerel.android.module.setting.entity.reqbody.SettingReqBody;
import com.qualerel.android.module.setting.entity.resboty.SettingResBody;
import com.qualerel.android.module.setting.entity.webservice.SettingParameter;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingUtil {

    /**
     * File names under the fejson cache directory, one per config part; reads and writes must use
     * the same key for a part.
     */
    private static final String STATIC_CONFIG_KEY = "config_static";
    private static final String DYNAMIC_CONFIG_KEY = "config_dynamic";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Listeners told of each request outcome in registration order; addCallback keeps out null and
     * duplicates.
     */
    private final List<IRequestCallback> callbacks = new ArrayList<>();
    private TaskWrapper taskWrapper;
    /**
     * Token of the pending request; null means none is pending, and each outcome callback resets
     * it.
     */
    private String requestToken;

    private SettingResBody.ConfigStatic configStatic;
    private SettingResBody.ConfigDynamic configDynamic;

    private CacheHandler cacheHandler;

    /**
     * The instance is built in SingletonHolder's static initializer, so it exists from the first
     * call on and every call returns the same object.
     */
    public static SettingUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Merges in three steps: parts present in the body replace the current ones, a part still null
     * is read from its cache file, and one still null becomes an empty object. For example, a
     * reply carrying only dynamicModel leaves configStatic as it was.
     */
    private void updateConfigFromBody(SettingResBody resBody) {
        // When PatchProxy reports the call as supported, the body below is skipped; the same guard
        // opens every method in this class.
        if (PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 27580, new Class[]{SettingResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resBody != null) {
            if (resBody.staticModel != null) {
                configStatic = resBody.staticModel;
            }
            if (resBody.dynamicModel != null) {
                configDynamic = resBody.dynamicModel;
            }
        }
        // The file is read only when nothing is held in memory, so a stored copy never overwrites
        // a newer in-memory part.
        if (configStatic == null) {
            configStatic = (SettingResBody.ConfigStatic) cacheHandler
                    .setFileName(STATIC_CONFIG_KEY)
                    .getObject(new TypeToken<SettingResBody.ConfigStatic>() {
                    }.getType());
        }
        if (configStatic == null) {
            configStatic = new SettingResBody.ConfigStatic();
        }
        if (configDynamic == null) {
            configDynamic = (SettingResBody.ConfigDynamic) cacheHandler
                    .setFileName(DYNAMIC_CONFIG_KEY)
                    .getObject(new TypeToken<SettingResBody.ConfigDynamic>() {
                    }.getType());
        }
        if (configDynamic == null) {
            configDynamic = new SettingResBody.ConfigDynamic();
        }
    }

    private void notifyBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27586, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks run synchronously, one after another, on whatever thread delivers the
        // response.
        for (IRequestCallback cb : callbacks) {
            cb.onBizError(jsonResponse, requestInfo);
        }
    }

    private void notifyError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27587, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IRequestCallback cb : callbacks) {
            cb.onError(errorInfo, requestInfo);
        }
    }

    private void notifySuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27585, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IRequestCallback cb : callbacks) {
            cb.onSuccess(jsonResponse, requestInfo);
        }
    }

    /**
     * Builds the request from the location and member id in MemoryCache plus the screen size, and
     * sends the current static version; configStatic must already be set by init or reading its
     * version fails.
     */
    private void requestSettingConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27578, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SettingReqBody reqBody = new SettingReqBody(context);
        PlaceInfo locationPlace = MemoryCache.Instance.getLocationPlace();
        reqBody.nationId = locationPlace.getCountryId();
        reqBody.provinceId = locationPlace.getProvinceId();
        reqBody.cityId = locationPlace.getCityId();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.indexConfigVersion = configStatic.version;
        // The cast holds because the only caller, loadWhenLaidOut, returns early for any context
        // that is not an Activity.
        reqBody.imageSizeType = String.valueOf(UiKit.getScreenLevel((Activity) context));
        reqBody.screenSizeWidth = String.valueOf(WindowUtils.getScreenWidth(context));

        Requester requester = RequesterFactory.createWithResponseType(new WebService(SettingParameter.INDEX_CONFIG),
                reqBody, SettingResBody.class);
        // The background wrapper is created once and reused, so cancelRequest reaches the wrapper
        // that issued the earlier token.
        if (taskWrapper == null) {
            taskWrapper = WrapperFactory.createBackgroundWrapper();
        }
        // Cancelling the earlier call keeps a stale reply from overwriting the config after a
        // newer request has gone out.
        if (requestToken != null) {
            taskWrapper.cancelRequest(requestToken);
        }

        requestToken = taskWrapper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27592, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared first, so the next request does not try to cancel one that has already
                // finished.
                requestToken = null;
                notifyBizError(jsonResponse, requestInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27593, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestToken = null;
                notifyError(errorInfo, requestInfo);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27591, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestToken = null;
                SettingResBody body = (SettingResBody) jsonResponse.getPreParseResponseBody();
                // An empty body ends here: config is left as it was and callbacks get no success
                // notice.
                if (body == null) {
                    return;
                }
                // Memory is updated before callbacks run, so a listener calling the getters
                // already sees the new values.
                updateConfigFromBody(body);
                persistConfig(body);
                notifySuccess(jsonResponse, requestInfo);
            }
        });
    }

    /**
     * Writes only the parts the reply carries; a missing part leaves its old file untouched,
     * matching the merge in updateConfigFromBody.
     */
    private void persistConfig(SettingResBody body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 27579, new Class[]{SettingResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        if (body == null) {
            return;
        }
        if (body.staticModel != null) {
            cacheHandler.setFileName(STATIC_CONFIG_KEY)
                    .putObject(body.staticModel);
        }

        if (body.dynamicModel != null) {
            cacheHandler.setFileName(DYNAMIC_CONFIG_KEY)
                    .putObject(body.dynamicModel);
        }
    }

    public void addCallback(IRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 27588, new Class[]{IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @NonNull
    public SettingResBody.ConfigDynamic getConfigDynamic() {
        return configDynamic;
    }

    @NonNull
    public SettingResBody.ConfigStatic getConfigStatic() {
        return configStatic;
    }

    /**
     * A missing writeList yields a new empty object that is not stored, so each such call returns
     * a fresh instance.
     */
    @NonNull
    public CopyWritingList getCopyWritingList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27581, new Class[0], CopyWritingList.class);
        if (proxy.isSupported) {
            return (CopyWritingList) proxy.result;
        }
        CopyWritingList writeList = configStatic.writeList;
        return writeList == null ? new CopyWritingList() : writeList;
    }

    /**
     * Unlike the getters around it, this one has no fallback and returns whatever the static part
     * holds, null included.
     */
    public ArrayList<OnlineServiceSwitchObj> getOnlineServiceSwitchList() {
        return configStatic.onlineServiceSwitchList;
    }

    @NonNull
    public ScreenCaptureObj getScreenCapture() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27583, new Class[0], ScreenCaptureObj.class);
        if (proxy.isSupported) {
            return (ScreenCaptureObj) proxy.result;
        }
        ScreenCaptureObj screenCapture = configStatic.screenCapture;
        return screenCapture == null ? new ScreenCaptureObj() : screenCapture;
    }

    @NonNull
    public ShareInfoObject getShareInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27582, new Class[0], ShareInfoObject.class);
        if (proxy.isSupported) {
            return (ShareInfoObject) proxy.result;
        }
        ShareInfoObject shareInfo = configStatic.shareInfo;
        return shareInfo == null ? new ShareInfoObject() : shareInfo;
    }

    @NonNull
    public SwitchObject getSwitchObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27584, new Class[0], SwitchObject.class);
        if (proxy.isSupported) {
            return (SwitchObject) proxy.result;
        }
        // Read from the dynamic part, while the other object getters read the static one.
        SwitchObject switchList = configDynamic.switchList;
        return switchList == null ? new SwitchObject() : switchList;
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27576, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the application context so the cache does not keep the passed-in Activity alive;
        // entries are stored internally and set never to expire.
        cacheHandler = Cache.getInstance(context.getApplicationContext())
                .getHandler(true)
                .useInnerLocation()
                .setExpiryForever()
                .setDirectory("fejson");
        // A null body skips the first merge step, so both parts come from their cache files or
        // start empty.
        updateConfigFromBody(null);
    }

    public void removeCallback(IRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 27589, new Class[]{IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a callback that was never added changes nothing.
        callbacks.remove(callback);
    }

    public void loadWhenLaidOut(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27577, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-Activity contexts are ignored silently, since the request needs the Activity's
        // content view and screen level.
        if (!(context instanceof Activity)) {
            return;
        }

        View contentView = ((Activity) context).findViewById(android.R.id.content);
        // A view that already has a height is laid out, so the request goes out at once without a
        // listener.
        if (contentView.getHeight() > 0) {
            requestSettingConfig(context);
            return;
        }
        // Request only once the content view has a measured height
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27590, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Layout passes that still report zero height are skipped and the listener
                        // stays registered for the next one.
                        if (contentView.getHeight() == 0) {
                            return;
                        }
                        // Removed before requesting, so later layout passes do not send the
                        // request again.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        requestSettingConfig(context);
                    }
                });
    }

    /**
     * Holds the single instance; the JVM runs its static block once, when the class is first used.
     */
    public static class SingletonHolder {
        public static final SettingUtil INSTANCE;

        static {
            INSTANCE = new SettingUtil();
        }

        private SingletonHolder() {
        }
    }
}
