/*
 * Keeps the app's client id. getClientId reads it from MemoryCache, filling that from global
 * preferences or a fixed default, and saveClientId writes a new id to both places. updateClientId
 * gets a new id from the server: it hashes a device profile (device id, CPU ABI, screen, model,
 * serial), sends it through requestClientId on a background wrapper, and saves the id from a
 * successful response. Each method first passes its arguments to PatchProxy, and when the result
 * reports isSupported, it returns that result instead of running its own body.
 */
package com.qualerel.android.module.clientid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.clientid.entity.reqbody.GetClientIdReqBody;
import com.qualerel.android.module.clientid.entity.resbody.GetClientIdResBody;
import com.qualerel.android.module.clientid.entity.webservice.ClientIdParameter;
import com.qualerel.crypto.Generator;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.WindowUtils;

public class ClientIdManager {

    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy result decides whether each
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getClientId when the global preferences hold no "client_id" entry.
     */
    private static final String DEFAULT_CLIENT_ID = "00000000000000000000";

    /**
     * Hash function handed to Generator.computeHash; it delegates to MD5.hash.
     */
    private static final Generator.Handler HASH_HANDLER = new Generator.Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String hash(String content) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21026, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }

            return MD5.hash(content);
        }
    };


    /**
     * 构建客户端指纹信息
     */
    public static String buildDeviceProfile(Context context) {
        // Builds five fields joined by "|": device id, CPU ABI, screen as width*height*density,
        // model and serial, e.g. "id1|arm64-v8a|1080*1920*3|ModelX|SN1".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21022, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String deviceIdPart = "";
        String screenInfo = "";
        // With a null context the device id and screen fields stay empty but their separators
        // remain, so the profile still has five fields, e.g. "|arm64-v8a||ModelX|SN1".
        if (context != null) {
            String imei = DeviceUtils.getDeviceId(context);
            deviceIdPart = normalizeValue(imei);
            screenInfo = WindowUtils.getScreenWidth(context) + "*" + WindowUtils.getScreenHeight(context) + "*" + WindowUtils.getScreenDensity(context);
        }
        String cpuAbi = normalizeValue(DeviceUtils.getCpuAbi());
        String model = Build.MODEL;
        String modelValue = normalizeValue(model);

        // When BuildConfigHelper.isFeatureEnabled() is false, the model comes from the
        // "device_model" entry of the "debug_sp" preferences, falling back to the raw Build.MODEL,
        // and that value is not trimmed, unlike the normalized model used otherwise. Build.SERIAL
        // goes through normalizeValue, so a null serial becomes an empty last field.
        return deviceIdPart + "|" + cpuAbi + "|" + screenInfo + "|" + ((!BuildConfigHelper.isFeatureEnabled()) ? SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), "debug_sp").getString("device_model", model) : modelValue) + "|" + normalizeValue(Build.SERIAL);
    }

    /**
     * 生成哈希后的客户端指纹信息
     */
    private static String encodeDeviceProfile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21023, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // requestClientId sends only this hashed form, with MD5 supplied to Generator.computeHash
        // as the hash function, not the raw profile.
        String profile = buildDeviceProfile(context);
        return Generator.computeHash(profile, HASH_HANDLER);
    }


    /**
     * 去除首尾空白，null 返回空字符串
     *
     * @param value 指纹项的原始值
     */
    private static String normalizeValue(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 21025, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return value == null ? "" : value.trim();
    }

    /**
     * 获取 clientId.
     * 如果 clientId 不存在,返回默认值.
     */
    public static String getClientId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 21018, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Preferences are read only when the memory copy is empty; the value read, default
        // included, is stored in MemoryCache and returned from there until saveClientId replaces
        // it.
        if (TextUtils.isEmpty(MemoryCache.Instance.clientId)) {
            MemoryCache.Instance.clientId =
                    GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication()).getString("client_id", DEFAULT_CLIENT_ID);
        }
        return MemoryCache.Instance.clientId;
    }


    /**
     * 获取deviceID
     */
    public static String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 21024, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context context = TongChengApplication.getApplication().getApplicationContext();
        // A non-empty "deviceid" entry in global preferences wins; if it is missing or empty, the
        // id comes from Track.getDeviceId instead, and nothing is written back here.
        String cacheDeviceId = GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getString("deviceid", "");
        return TextUtils.isEmpty(cacheDeviceId) ? Track.getDeviceId(context) : cacheDeviceId;
    }


    /**
     * 更新 ClientId
     */
    public static void updateClientId(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21021, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only onSuccess is overridden, so on any other outcome this code saves nothing and the
        // current client id stays as it was.
        requestClientId(context, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 21027, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                GetClientIdResBody resBody = response.getResponseBody(GetClientIdResBody.class);
                // A missing body or an empty clientId is ignored rather than overwriting the
                // stored id.
                if (resBody == null || TextUtils.isEmpty(resBody.clientId)) return;

                saveClientId(resBody.clientId);
            }
        });

    }


    /**
     * 请求 ClientId
     */
    public static void requestClientId(Context context, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 21020, new Class[]{Context.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }

        GetClientIdReqBody reqBody = new GetClientIdReqBody();
        // context must be non-null, since getApplicationContext is called on it;
        // buildDeviceProfile then reads the device id and screen size through that application
        // context.
        reqBody.deviceProfile = encodeDeviceProfile(context.getApplicationContext());

        Requester requester = RequesterFactory.create(new WebService(ClientIdParameter.GET_CLIENT_ID), reqBody);
        // The listener receives the response; this method neither parses it nor saves anything, so
        // callers other than updateClientId must store the id themselves, for example through
        // saveClientId.
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, listener);

    }

    /**
     * 保存clientId
     */
    public static void saveClientId(String clientId) {
        if (PatchProxy.proxy(new Object[]{clientId}, null, changeQuickRedirect, true, 21019, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty ids are dropped here, so a blank value never replaces a stored id.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        // Memory is updated first, so getClientId returns the new id at once; the "client_id"
        // preferences entry written next is what getClientId falls back to whenever the memory
        // copy is empty.
        MemoryCache.Instance.clientId = clientId;
        SharedPreferencesHelper preferences = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication());
        preferences.putString("client_id", clientId);
        preferences.commit();
    }
}
