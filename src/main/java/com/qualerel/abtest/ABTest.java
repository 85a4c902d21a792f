/*
 * Keeps A/B experiment assignments, as a list of key/value ABTestResult entries, in static memory
 * and in a file cache, and resolves and reports the variant for an experiment id. fetchConfig
 * requests assignments in the background; a non-empty reply goes through updateResults and
 * mergeResults to applyResults. applyResults replaces the in-memory list, refreshes memoized
 * values, notifies the refresh listener and writes the list to disk. getResults reads the disk
 * copy lazily while the list is empty. getTestValue resolves and reports a variant each call,
 * while getCachedValue memoizes variants in resultCache without reporting. All state is static and
 * shared by every caller.
 */
package com.qualerel.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.interfaces.ISimpleListener;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.abtest.entity.ABTestParameter;
import com.qualerel.abtest.entity.obj.ABTestResult;
import com.qualerel.abtest.entity.reqbody.ABExpresultReqBody;
import com.qualerel.abtest.entity.reqbody.ABTestConfigReqBody;
import com.qualerel.abtest.entity.resbody.ABTestConfigResBody;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ABTest {
    /**
     * Read by the PatchProxy.proxy call at the start of most methods; when that call reports
     * isSupported, its result replaces the rest of the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TABLE_NAME = "ab_test";
    private static final String RESULT_KEY = "ab_ret";
    /**
     * In-memory assignments; an empty list counts as not loaded, so getResults then reads the file
     * cache again.
     */
    private static ArrayList<ABTestResult> cachedResults = new ArrayList<>();
    /**
     * Experiment id to variant memo filled by getCachedValue; updateCachedValues only overwrites
     * ids already present, taking the result's value as is without upper-casing it.
     */
    private static Map<String, String> resultCache = new HashMap<>();
    /**
     * Single slot: setting a listener replaces the previous one, and applyResults calls it each
     * time the assignments are replaced.
     */
    private static ISimpleListener refreshListener;

    /**
     * The untyped list is passed on as is; its elements are later read as ABTestResult.
     */
    public static void updateResults(Context context, ArrayList resultList) {
        mergeResults(context, resultList);
    }

    private static HashMap<String, ABTestResult> toResultMap(ArrayList<ABTestResult> results) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{results}, null, changeQuickRedirect, true, 16894, new Class[]{ArrayList.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        if (results == null) {
            return null;
        }
        // Duplicate keys keep the last entry, since put overwrites; for [a=A, a=B] the map is
        // {a=B}.
        HashMap<String, ABTestResult> map = new HashMap<>();
        int size = results.size();
        for (int i = 0; i < size; i++) {
            ABTestResult result = results.get(i);
            map.put(result.key, result);
        }
        return map;
    }

    private static void reportResult(String id, String result) {
        if (PatchProxy.proxy(new Object[]{id, result}, null, changeQuickRedirect, true, 16890, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebService service = new WebService(ABTestParameter.COLLECT_EXP_RESULT);
        ABExpresultReqBody reqBody = new ABExpresultReqBody();
        reqBody.expNo = id;
        reqBody.result = result;
        Requester requester = RequesterFactory.create(service, reqBody);
        // Null callback: the report is sent in the background and its response is ignored.
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, null);
    }

    public static String getTestValue(Context context, String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 16887, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Passing true means every lookup through this method also sends a report.
        return resolveValue(context, id, true);
    }

    /**
     * Looks up the variant for the given experiment, defaulting to "Z", and optionally
     * reports the resolved value to the server.
     */
    private static String resolveValue(Context context, String id, boolean report) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id, new Byte(report ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16886, new Class[]{Context.class, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // "Z" is the fallback variant when the id is not found.
        String result = "Z";
        ArrayList<ABTestResult> results = getResults(context);
        // An empty id or no known assignments returns "Z" straight away, and nothing is reported.
        if (!TextUtils.isEmpty(id) && results != null && !results.isEmpty()) {
            try {
                Iterator<ABTestResult> it = results.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ABTestResult item = it.next();
                        // The first entry with a matching key wins; later duplicates are not seen.
                        if (TextUtils.equals(id, item.key)) {
                            result = item.value;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The variant is upper-cased before being reported and returned, so a stored "b"
            // yields "B"; an id not in the list still reports "Z".
            String upperCaseValue = result.toUpperCase();
            if (report) {
                reportResult(id, upperCaseValue);
            }
            return upperCaseValue;
        }
        return "Z";
    }

    public static ArrayList<ABTestResult> getResults(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16885, new Class[]{Context.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Reads disk only when the list is null or empty; a null read becomes a new empty list, so
        // callers never get null, though each call rereads the file while it stays empty.
        if ((cachedResults == null || cachedResults.isEmpty()) && (cachedResults = loadFromCache(context)) == null) {
            cachedResults = new ArrayList<>();
        }
        return cachedResults;
    }

    public static String getCachedValue(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 16888, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = resultCache.get(id);
        // Only resolve again when nothing or the default variant has been cached
        if (TextUtils.isEmpty(result) || "Z".equals(result)) {
            // Resolved without a report; a "Z" result is stored too, which makes the next call
            // resolve again.
            result = resolveValue(BaseApplication.getContext(), id, false);
            resultCache.put(id, result);
        }
        return result;
    }

    public static void fetchConfig(Context context) {
        // A null context returns without sending a request.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16889, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        // The application context is captured for the callback so the request does not hold on to
        // the caller's context.
        Context appContext = context.getApplicationContext();
        WebService service = new WebService(ABTestParameter.GET_ABTEST_RESULT);
        ABTestConfigReqBody reqBody = new ABTestConfigReqBody();
        Requester requester = RequesterFactory.create(service, reqBody);
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 16897, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ABTestConfigResBody resBody = jsonResponse.getResponseBody(ABTestConfigResBody.class);
                if (resBody == null) {
                    return;
                }
                ArrayList<ABTestResult> results = resBody.results;
                // A missing or empty reply leaves the current assignments and both caches
                // untouched.
                if (results == null || results.isEmpty()) {
                    return;
                }
                ABTest.updateResults(appContext, results);
            }
        });
    }

    private static ArrayList<ABTestResult> loadFromCache(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16893, new Class[]{Context.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        if (context == null) {
            return null;
        }
        // Reads directory TABLE_NAME, file RESULT_KEY in the inner location, the same place
        // saveToCache writes; the TypeToken keeps the element type ABTestResult.
        return (ArrayList) Cache.getInstance(context.getApplicationContext()).getDefaultHandler().useInnerLocation().setDirectory(TABLE_NAME).setFileName(RESULT_KEY)
                .getObject(new TypeToken<ArrayList<ABTestResult>>() {
                }.getType());
    }

    private static void saveToCache(Context context, ArrayList<ABTestResult> results) {
        if (PatchProxy.proxy(new Object[]{context, results}, null, changeQuickRedirect, true, 16892, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        Cache.getInstance(context.getApplicationContext()).getDefaultHandler().useInnerLocation().setDirectory(TABLE_NAME).setFileName(RESULT_KEY)
                .putObject(results, new TypeToken<ArrayList<ABTestResult>>() {
                }.getType());
    }

    private static void applyResults(Context context, ArrayList<ABTestResult> results) {
        // Null or empty input returns early, so applying can never clear the assignments.
        if (PatchProxy.proxy(new Object[]{context, results}, null, changeQuickRedirect, true, 16895, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported || results == null || results.isEmpty()) {
            return;
        }
        if (cachedResults == null) {
            cachedResults = new ArrayList<>();
        }
        // Cleared and refilled in place, so a list reference previously returned by getResults
        // sees the new entries.
        cachedResults.clear();
        cachedResults.addAll(results);
        // false makes updateCachedValues read the given results, which match cachedResults at this
        // point.
        updateCachedValues(results, false);
        ISimpleListener listener = refreshListener;
        if (listener != null) {
            listener.onListen();
        }
        // The listener has already been called by the time the list is written to disk.
        saveToCache(context, results);
    }

    public static void setRefreshListener(ISimpleListener listener) {
        refreshListener = listener;
    }

    /**
     * Combines new results with the known ones; new results win for keys present in both.
     */
    private static void mergeResults(Context context, ArrayList<ABTestResult> resultList) {
        if (PatchProxy.proxy(new Object[]{context, resultList}, null, changeQuickRedirect, true, 16891, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<ABTestResult> cachedResultList = getResults(context);
        // With nothing known yet, the new list is applied without merging.
        if (cachedResultList == null || cachedResultList.isEmpty()) {
            applyResults(context, resultList);
            return;
        }
        // New entries come first, followed by the old ones whose key is absent: cached [a=A, b=A]
        // plus new [b=B, c=A] gives [b=B, c=A, a=A].
        ArrayList<ABTestResult> tmp = new ArrayList<>();
        tmp.addAll(resultList);
        HashMap<String, ABTestResult> map = toResultMap(resultList);
        int size = cachedResultList.size();
        for (int i = 0; i < size; i++) {
            ABTestResult item = cachedResultList.get(i);
            // Null cached entries are dropped from the merged list.
            if (item != null && !map.containsKey(item.key)) {
                tmp.add(item);
            }
        }
        applyResults(context, tmp);
    }

    public static void updateCachedValues(ArrayList<ABTestResult> results, boolean useCachedResults) {
        if (PatchProxy.proxy(new Object[]{results, new Byte(useCachedResults ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16896, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<ABTestResult> tempResults = useCachedResults ? cachedResults : results;
        // Nothing is done when no id has been memoized or there are no results to read from.
        if (resultCache.size() <= 0 || tempResults.size() <= 0) {
            return;
        }
        // Each memoized id takes the value of the first result with the same key; ids with no
        // match keep their old value. put only replaces values of existing keys, which is not a
        // structural change, so the keySet iteration can go on.
        Iterator<String> iterator = resultCache.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Iterator<ABTestResult> resultIterator = tempResults.iterator();
            while (true) {
                if (resultIterator.hasNext()) {
                    ABTestResult result = resultIterator.next();
                    if (result != null && key != null && key.equals(result.key)) {
                        resultCache.put(key, result.value);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
