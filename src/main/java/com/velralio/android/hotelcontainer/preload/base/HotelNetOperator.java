/*
 * Turns each finished request that the network monitor reports into three reports: a tracking
 * event, a page-load start and end pair, and an APM net-load record. newUploadCallBack builds a
 * callback bound to a context, a RequestOption and the loading flag, and that callback implements
 * the monitor's upload interface. uploadData runs trackEvent before trackApm, and trackEvent
 * overwrites the NetLoadOption's name and apptype, so the APM record sees the rewritten values.
 * Every method first asks PatchProxy whether a hot patch replaces it, and returns the patched
 * result or returns early when one does.
 */
package com.velralio.android.hotelcontainer.preload.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorOnce;
import com.velralio.android.hotelcontainer.network.monitor.NetLoadOption;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelNetOperator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HotelNetUploadOperatorCallBack newUploadCallBack(Context context, RequestOption option, boolean needLoading) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, option, new Byte(needLoading ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2312, new Class[]{Context.class, RequestOption.class, Boolean.TYPE}, HotelNetUploadOperatorCallBack.class);
        return result.isSupported ? (HotelNetUploadOperatorCallBack) result.result : new HotelNetUploadOperatorCallBack(context, option, needLoading);
    }

    /**
     * Holds the request's option for later reporting; trackEvent and trackPageLoad both read its
     * IHusky, so the option must carry one.
     */
    public static class HotelNetUploadOperatorCallBack implements HotelNetMonitorOnce.HotelNetMonitorUploadCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        public RequestOption requestOption;
        public boolean isNeedLoading;

        public HotelNetUploadOperatorCallBack(Context context, RequestOption requestOption, boolean isNeedLoading) {
            this.context = context;
            this.requestOption = requestOption;
            this.isNeedLoading = isNeedLoading;
        }

        @Override
        public void uploadData(NetLoadOption operation) {
            if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2313, new Class[]{NetLoadOption.class}, Void.TYPE).isSupported) {
                return;
            }
            // Order matters: trackEvent rewrites operation.name and operation.apptype, which
            // trackApm then forwards.
            trackEvent(operation);
            trackPageLoad(operation);
            trackApm(operation);
        }

        private void trackApm(NetLoadOption operation) {
            if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2314, new Class[]{NetLoadOption.class}, Void.TYPE).isSupported) {
                return;
            }
            HotelAPMTrackUtil.reportNetLoad(context, operation);
        }

        /**
         * Builds a keyword from the last URL segment and the husky name, rewrites the operation
         * with it, reports it to APM and then sends a tracking event whose value is a JSON summary
         * of the call.
         */
        private void trackEvent(NetLoadOption operation) {
            if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2315, new Class[]{NetLoadOption.class}, Void.TYPE).isSupported) {
                return;
            }
            IHusky husky = requestOption.getHusky();
            String url = husky.getUrl();
            String[] keyWords;
            String keyword = "";
            // split drops trailing empty strings, so a URL of "a/b/" gives "b", while "/" yields
            // an empty array and the keyword stays empty.
            if (TextUtils.isEmpty(url) == false && (keyWords = url.split("/")).length > 0) {
                keyword = keyWords[keyWords.length - 1];
            }

            if (TextUtils.isEmpty(keyword)) {
                keyword = husky.getName();
            } else if (TextUtils.isEmpty(husky.getName())) {
                keyword = husky.getUrl();
            } else {
                keyword = keyword + "/" + husky.getName();
            }
            // "list/getList" becomes "/list/getList"; a whole URL beginning with "http" is left as
            // it is.
            if (!keyword.startsWith("http") && !keyword.startsWith("/")) {
                keyword = "/" + keyword;
            }


            operation.name = keyword;      // 替换原有的 name
            // apptype is 2 when the environment is online and 1 otherwise; the same rule fills the
            // JSON field below.
            operation.apptype = HotelEnvironmentUtils.isOnline() ? 2 : 1;

            HotelAPMTrackUtil.reportNetWork(operation);

            final String finalKeyword = keyword;
            JSONObject gaObject = new JSONObject();
            gaObject.put("apptype", HotelEnvironmentUtils.isOnline() ? 2 : 1);
            gaObject.put("method", operation.method);
            gaObject.put("code", operation.code);
            gaObject.put("msg", operation.msg);
            gaObject.put("traceid", operation.traceId);
            gaObject.put("timeout", operation.timeout);
            gaObject.put("time", operation.time);
            // The timeout A/B field is always sent as the fixed string "Z".
            gaObject.put("timeoutAB", "Z");
            gaObject.put("isneedloading", isNeedLoading);
            gaObject.put("hitcache", operation.hitCache);
            gaObject.put("preload", operation.preLoad);
            gaObject.put("hitCacheOrCacheing", operation.hitCacheOrCacheing);

            HotelTrackEntity entity = new HotelTrackEntity();
            entity.category = "hotel_event_network";
            // A cache hit is marked by appending "(preLoadFlag)" to the label.
            entity.label = operation.hitCache ? finalKeyword + "(preLoadFlag)" : finalKeyword;
            //设置flutterPageName
            if (!TextUtils.isEmpty(operation.pageName) && operation.pageName.startsWith("hotel_")) {
                entity.flutterPageName = operation.pageName;
            }
            entity.value = gaObject.toJSONString();
            entity.setAction("hotel_tech");
            HotelTCTrackTools.trackActionEntityWithContext(context, entity);
        }

        /**
         * Reports one page-load start and end pair for the husky's name, using the operation's
         * start time and the current time as the end.
         */
        private void trackPageLoad(NetLoadOption operation) {
            if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2316, new Class[]{NetLoadOption.class}, Void.TYPE).isSupported) {
                return;
            }
            //pageload
            String flutterPageName = operation.traceId;
            requestOption.getHusky();
            String name = requestOption.getHusky().getName();
            long startTime = operation.startTime;
            long endTime = System.currentTimeMillis();
            boolean hasPreload = operation.hitCache;
            boolean hitCacheOrCacheing = operation.hitCacheOrCacheing;
            // Skipped when no start time was recorded (zero or less) or when the code is the
            // string "-1".
            if (operation.startTime > 0 && !"-1".equals(operation.code)) {
                LaunchPageManager.getInstance().onPageLoadStart(context, name, startTime);
                LaunchPageManager.getInstance().onPageLoadEnd(context, name, flutterPageName, endTime, hasPreload, hitCacheOrCacheing);
            }
        }
    }

}
