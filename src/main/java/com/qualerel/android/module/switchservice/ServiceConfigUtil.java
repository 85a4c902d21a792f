/*
 * Keeps remote configuration in a process-wide singleton: a startup response holding switch, other
 * and data service lists, plus a map of data items fetched on demand. loadFromCache must run
 * first, because it builds the shared cache handler and fills both structures from disk.
 * requestStartupServices then refreshes the startup response in the background. When that response
 * lists data services, it asks only for enabled items whose server version is newer than the local
 * copy, and merges them into the map. Readers query the in-memory state synchronously, and
 * refreshIfStale together with markUpdateTime throttles refreshes to one per five minutes.
 */
package com.qualerel.android.module.switchservice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.switchservice.entity.reqbody.GetDataServiceConfigReqBody;
import com.qualerel.android.module.switchservice.entity.reqbody.GetStartupServicesReqBody;
import com.qualerel.android.module.switchservice.entity.resbody.DataResultObj;
import com.qualerel.android.module.switchservice.entity.resbody.DataServiceObj;
import com.qualerel.android.module.switchservice.entity.resbody.GetDataServiceConfigResBody;
import com.qualerel.android.module.switchservice.entity.resbody.GetStartupServicesResBody;
import com.qualerel.android.module.switchservice.entity.webservice.SwitchParameter;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求/缓存开关接口，控制各个业务是否打开
 *
 */
public class ServiceConfigUtil {
    private static final String TAG = "ServiceConfigUtil";
    private static final String START_CONFIG_KEY = "start_config";  //操作服务列表缓存文件
    private static final String DATA_CONFIG_KEY = "data_config";  //数据项列表缓存文件
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by DataResultObj.key as merged from responses, and looked up by DataServiceObj.name,
     * so the two must use the same strings.
     */
    private Map<String, DataResultObj> dataResults = new HashMap<>();
    private CacheHandler cacheHandler;
    /**
     * Set only by markUpdateTime. It stays 0 until that call, so the first refreshIfStale always
     * sends a request.
     */
    private long lastUpdateTime;
    private GetStartupServicesResBody startupServices;

    public static class SingletonHolder {
        public static final ServiceConfigUtil INSTANCE = new ServiceConfigUtil();

        private SingletonHolder() {}
    }

    public static ServiceConfigUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 加载本地缓存
     */
    public void loadFromCache(Context context) {
        // When the patch proxy reports the call as supported, it has handled the call, and the
        // method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27933, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The handler is shared, and setFileName changes its target file, so each read or write
        // sets the file name right before using it.
        cacheHandler = Cache.getInstance(context.getApplicationContext())
                .getHandler(true)
                .useInnerLocation()
                .setExpiryForever()
                .setDirectory("fejson");

        // Stays null when nothing was cached, and the getters then return null until a startup
        // response arrives.
        startupServices = (GetStartupServicesResBody) cacheHandler.setFileName(START_CONFIG_KEY)
                .getObject(new TypeToken<GetStartupServicesResBody>() {
                }.getType());

        Type type = new TypeToken<HashMap<String, DataResultObj>>() {
        }.getType();
        dataResults = (Map<String, DataResultObj>) cacheHandler.setFileName(DATA_CONFIG_KEY).getObject(type);
        // A missing or unreadable data file gives null. An empty map keeps later get and put calls
        // from throwing.
        if (dataResults == null) {
            dataResults = new HashMap<String, DataResultObj>();
        }
    }

    /**
     * 获取启屏接口
     */
    public void requestStartupServices(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27934, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        GetStartupServicesReqBody reqBody = new GetStartupServicesReqBody();
        reqBody.appVersion = AppUtils.getVersionName(context);
        reqBody.manu = Build.MANUFACTURER;
        reqBody.systemVersion = Build.VERSION.RELEASE;
        reqBody.refId = MemoryCache.Instance.getRefId();

        Requester request = RequesterFactory.createWithResponseType(new WebService(SwitchParameter.GET_STARTUP_SERVICES), reqBody, GetStartupServicesResBody.class);
        // Only onSuccess is handled, so a failed request leaves the current in-memory and cached
        // state as it was.
        WrapperFactory.createBackgroundWrapper().sendRequest(request, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27944, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field is replaced before the null check. A null body skips both saving and
                // the data-item request.
                startupServices = (GetStartupServicesResBody) jsonResponse.getPreParseResponseBody();
                if (startupServices == null) {
                    return;
                }

                saveStartConfig();  //保存操作数据到本地

                //获取开启的数据项，并保存到缓存中
                if (!ListUtils.isEmpty(startupServices.dataServices)) {
                    // Sends only the names that pass getStartServiceNames; requestDataConfigs
                    // drops an empty list without sending anything.
                    requestDataConfigs(getStartServiceNames());
                }
            }
        });
    }

    private void saveStartConfig() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27937, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Guards against a call before loadFromCache, when there is no handler to write with.
        if (startupServices != null && cacheHandler != null) {
            cacheHandler.setFileName(START_CONFIG_KEY).putObject(startupServices);
        }
    }

    private ArrayList<String> getStartServiceNames() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27935, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }

        ArrayList<String> names = new ArrayList<String>();
        // Assumes startupServices and its dataServices are non-null; the only caller checks this
        // first.
        for (DataServiceObj data : startupServices.dataServices) {
            // Example: start "1" with server version "5" against local "3" is added; start "0", or
            // equal versions, is skipped.
            if ("1".equals(data.start) && isNewerThanLocal(data)) {  //如果开启了该服务， 并且服务端有新的数据
                names.add(data.name);
            }
        }
        return names;
    }

    private boolean isNewerThanLocal(DataServiceObj dataServiceObj) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataServiceObj}, this, changeQuickRedirect, false, 27936, new Class[]{DataServiceObj.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        DataResultObj dataResultObj = dataResults.get(dataServiceObj.name);

        // An item never fetched before always counts as newer.
        if (dataResultObj == null) {
            return true;
        }

        int versionDown = 0;
        int versionUp = 0;
        // If the server version fails to parse, both stay 0 and the item counts as not newer. If
        // only the local version fails, it stays 0 and any positive server version wins.
        try {
            versionDown = Integer.parseInt(dataServiceObj.version);
            versionUp = Integer.parseInt(dataResultObj.version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Equal versions count as up to date, so "3" against "3" returns false.
        if (versionDown <= versionUp) {
            return false;
        }

        return true;
    }

    /**
     * 发送请求，获取数据项，并保存到缓存文件中
     */
    private void requestDataConfigs(final ArrayList<String> names) {

        if (PatchProxy.proxy(new Object[]{names}, this, changeQuickRedirect, false, 27941, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (names == null || names.size() < 1) {
            return;
        }

        GetDataServiceConfigReqBody reqBody = new GetDataServiceConfigReqBody();
        reqBody.keys = names;

        Requester request = RequesterFactory.createWithResponseType(new WebService(SwitchParameter.GET_DATA_SERVICE), reqBody, GetDataServiceConfigResBody.class);
        WrapperFactory.createBackgroundWrapper().sendRequest(request, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27945, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                GetDataServiceConfigResBody resBody = (GetDataServiceConfigResBody) jsonResponse.getPreParseResponseBody();
                if (resBody == null || resBody.results == null) {
                    return;
                }
                // Merges rather than replaces: returned keys overwrite their old entries, other
                // entries are kept, and a repeated key in one response keeps the last one.
                for (DataResultObj obj : resBody.results) {
                    dataResults.put(obj.key, obj);
                }

                // The whole merged map is written back, so the file always mirrors memory after a
                // successful response.
                if (cacheHandler != null) {
                    cacheHandler.setFileName(DATA_CONFIG_KEY)
                            .putObject(dataResults, new TypeToken<HashMap<String, DataResultObj>>() {
                            }.getType());
                }
            }
        });
    }


    /**
     * 通过关键字获取对应数据项的值
     */
    public String getServiceData(String key, int clientVersion) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(clientVersion)}, this, changeQuickRedirect, false, 27940, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns null for an unknown key and "" when the stored item is too old for the caller.
        DataResultObj dataResultObj = dataResults.get(key);

        if (dataResultObj == null) {
            return null;
        }

        int versionUp = 0;
        // An empty or unparseable version leaves versionUp at 0, so any positive clientVersion
        // gets "".
        if (!TextUtils.isEmpty(dataResultObj.version)) {
            try {
                versionUp = Integer.parseInt(dataResultObj.version);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Example: clientVersion 10 with stored version "8" returns ""; stored version "12" or
        // "10" returns the data.
        if (clientVersion > versionUp) {
            return "";
        }

        return dataResultObj.data;
    }

    /**
     * 获取开关服务的值
     */
    public String getSwitchService(String serviceName) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 27938, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Empty or null names return null, the same as a name that is not present.
        if (TextUtils.isEmpty(serviceName))
            return null;
        if (startupServices != null && startupServices.switchServices != null) {
            return startupServices.switchServices.get(serviceName);
        }
        return null;
    }

    /**
     * 获取其他服务的值
     */
    public String getOtherService(String serviceName) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 27939, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(serviceName))
            return null;
        if (startupServices != null && startupServices.otherServices != null) {
            return startupServices.otherServices.get(serviceName);
        }

        return null;
    }

    public void refreshIfStale(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27943, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        long timeStamp = System.currentTimeMillis();

        //大于5分钟
        if (timeStamp - lastUpdateTime > 5 * 60 * 1000) {
            requestStartupServices(context);
        }
    }

    public void markUpdateTime() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27942, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Records wall-clock time; the next refreshIfStale within 300000 ms of it sends no
        // request.
        lastUpdateTime = System.currentTimeMillis();
    }
}
