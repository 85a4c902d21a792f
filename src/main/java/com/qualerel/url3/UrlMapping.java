/*
 * Keeps URL redirect patterns as a PatternBody, read from memory first, then a file cache, then
 * the default given to init. init or initFromAssets must run first, since it sets the default, the
 * cache handler and the request wrapper. refresh sends the current dataVersion to the pattern
 * service, and a non-null response body replaces the in-memory body and is written to the file, so
 * later reads and later runs use it. Readers and the response callback share cachedBody.
 */
package com.qualerel.url3;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.url3.entity.URLPatternParameter;
import com.qualerel.url3.entity.obj.RedirectPattern;
import com.qualerel.url3.entity.reqbody.PatternReqBody;
import com.qualerel.url3.entity.resbody.PatternBody;
import com.qualerel.url3.utils.AssetsUtils;

import java.util.ArrayList;

public class UrlMapping {

    /**
     * Set only at the end of init; refresh returns without a request until then.
     */
    private boolean initialized = false;

    private TaskWrapper taskWrapper;

    /**
     * Last fallback; may be null, as init stores whatever it is given.
     */
    private PatternBody defaultBody;

    private CacheHandler cacheHandler;

    /**
     * Once set, from the file or a fetched response, it wins over both the file and the default.
     */
    private PatternBody cachedBody;

    private static final String CACHE_NAMESPACE = "url3";

    private static final String CACHE_KEY = "urlMapping";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder class: INSTANCE is built when getInstance first loads Singleton, giving one
     * UrlMapping per class loader.
     */
    public static class Singleton {
        public static final UrlMapping INSTANCE = new UrlMapping();

        private Singleton() {}
    }

    public static UrlMapping getInstance() {
        return Singleton.INSTANCE;
    }

    private UrlMapping() {
    }

    public static void applyBody(UrlMapping mapping, PatternBody body) {
        mapping.setBody(body);
    }

    /**
     * 使用前调用，设置默认配置并初始化缓存与请求
     */
    public void init(Context context, PatternBody body) {
        if (PatchProxy.proxy(new Object[]{context, body}, this, changeQuickRedirect, false, 36859, new Class[]{Context.class, PatternBody.class}, Void.TYPE).isSupported) {
            return;
        }

        this.defaultBody = body;

        // Reads and writes the file CACHE_KEY in directory CACHE_NAMESPACE under the inner
        // location.
        this.cacheHandler = Cache.getInstance(context.getApplicationContext())
                .getDefaultHandler()
                .useInnerLocation()
                .setDirectory(CACHE_NAMESPACE)
                .setFileName(CACHE_KEY);

        this.taskWrapper = WrapperFactory.createBackgroundWrapper();

        // Set after the handler and wrapper exist, so refresh runs only once both are in place.
        this.initialized = true;
    }

    public void initFromAssets(Context context, String assetsName) {
        if (PatchProxy.proxy(new Object[]{context, assetsName}, this, changeQuickRedirect, false, 36858, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The asset is read here, before init, and whatever loadPatternBody returns becomes the
        // default.
        this.init(context, AssetsUtils.loadPatternBody(context, assetsName));
    }

    /**
     * A file hit is kept in cachedBody so later calls skip the file; a miss reads the file again
     * on every call until a body is found. Returns null only when memory, file and default are all
     * empty.
     */
    private PatternBody getPatternBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36864, new Class[0], PatternBody.class);
        if (result.isSupported) {
            return (PatternBody) result.result;
        }

        if (cachedBody != null) {
            return cachedBody;
        }

        cachedBody = loadCachedBody();
        if (cachedBody != null) {
            return cachedBody;
        }

        return defaultBody;
    }

    public ArrayList<RedirectPattern> getRedirectPatterns() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36861, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        // Returns the body's own list, not a copy; init must have run, since a memory miss reads
        // through cacheHandler.
        return getPatternBody().redirectUrl;
    }

    public String getDataVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36862, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getPatternBody().dataVersion;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36860, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!this.initialized) {
            return;
        }

        // getDataVersion may read the file and fill cachedBody before the request is built.
        fetchRemote(getDataVersion());
    }

    private void fetchRemote(String dataVersion) {
        if (PatchProxy.proxy(new Object[]{dataVersion}, this, changeQuickRedirect, false, 36867, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        PatternReqBody reqBody = new PatternReqBody();
        reqBody.dataVersion = dataVersion;

        // The response is pre-parsed as a PatternBody, which onSuccess reads back.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(URLPatternParameter.DEFAULT), reqBody, PatternBody.class);
        taskWrapper.sendRequest(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                PatternBody newBody;
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 36868, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                newBody = (PatternBody) response.getPreParseResponseBody();
                // A null parsed body keeps the current one; only success is handled in this
                // callback.
                if (newBody != null) {
                    applyBody(UrlMapping.this, newBody);
                }
            }
        });
    }

    private void setBody(PatternBody newBody) {
        if (PatchProxy.proxy(new Object[]{newBody}, this, changeQuickRedirect, false, 36863, new Class[]{PatternBody.class}, Void.TYPE).isSupported) {
            return;
        }

        // Memory first, so getters see the new body, then the file for later runs.
        this.cachedBody = newBody;
        persistBody(newBody);
    }

    private void persistBody(PatternBody body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 36865, new Class[]{PatternBody.class}, Void.TYPE).isSupported) {
            return;
        }

        cacheHandler.putObject(body);
    }

    private PatternBody loadCachedBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36866, new Class[0], PatternBody.class);
        return result.isSupported ? (PatternBody) result.result : (PatternBody) cacheHandler.getObject(PatternBody.class);
    }
}
