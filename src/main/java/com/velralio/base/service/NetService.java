/*
 * Resolves the shared INetService that BaseRemoteService uses for its HTTP calls, looking it up in
 * ServiceCenter by a fixed key. An installed Robust patch can answer getNetService first.
 * Otherwise a found service is cached in static volatile fields and reused. When the lookup yields
 * null, an error is logged and an inert stub takes its place: its request methods never call back,
 * its setters are ignored, and its status queries return null or false.
 */
package com.velralio.base.service;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.INetService;
import com.velralio.base.listener.NetStatusChangeListener;
import com.velralio.base.listener.NetStatusInterface;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class NetService {
    private static volatile INetService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetService() {

    }

    public static INetService getNetService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5178, new Class[0],
                INetService.class);
        if (result.isSupported) {
            return (INetService) result.result;
        }
        // Retries the lookup on each call while serviceFound is false; there is no lock, so
        // concurrent callers may each query ServiceCenter.
        if (!serviceFound || instance == null) {
                instance = (INetService) ServiceCenter.getService("ELong_SDK_Net");
                if (instance != null) {
                    serviceFound = true;
                }else{
                    serviceFound = false;
                    LogUtil.e("====================== error : can not find NetService, please check it  ===================");
                    //  用假的service，保证不会崩溃
                    instance = new INetService() {
                        // None of the execute overloads touch their callback, so a caller waiting
                        // for a response never hears back while the stub is in place.
                        @Override
                        public <T extends BaseResponse> void execute(BaseRequest baseRequest, Class<T> responseClass, ResponseCallBack<T> responseCallBack) {

                        }

                        // The useDto flag is ignored just like the request itself.
                        @Override
                        public <T extends BaseResponse> void execute(BaseRequest baseRequest, Class<T> responseClass, ResponseCallBack<T> responseCallBack, boolean useDto) {
						}

						// The encrypt flag changes nothing here; the request is discarded.
						@Override
                        public <T extends BaseResponse> void execute(BaseRequest mRequest, ResponseCallBack<T> responseCallBack, boolean encrypt) {

                        }

                        @Override
                        public <T extends BaseResponse> void execute(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack) {

                        }

                        // executeOrigin also drops its request without invoking responseCallBack.
                        @Override
                        public <T extends BaseResponse> void executeOrigin(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack) {

                        }

						// Both executeOriginGet forms, with or without the extra header map, drop
						// the URL without calling the OriginResponseCallBack.
						@Override
						public void executeOriginGet(String url, OriginResponseCallBack callBack) {

						}

						@Override
						public void executeOriginGet(String url, Map<String, String> headerMap, OriginResponseCallBack callBack) {

						}

						// This is the target of BaseRemoteService.sendGet, which therefore sends
						// nothing under the stub.
						@Override
                        public void requestGet(String url) {

                        }

                        // getNetStatus is the one query here returning null, so code reading the
                        // status must null-check it while the stub is active.
                        @Override
                        public NetStatusInterface.NetStatus getNetStatus() {
                            return null;
                        }

                        @Override
                        public boolean isHighSpeed() {
                            return false;
                        }

                        // The settings for high-speed detection, recent request count and trace id
                        // are accepted and discarded, so they do not carry over to a real service
                        // found later.
                        @Override
                        public void setHighSpeedUpdateInervals(int interavals) {

                        }

                        @Override
                        public void setHightSpeedLimit(long limitBytes) {

                        }

                        @Override
                        public void setRecentReqCount(int count) {

                        }

                        @Override
                        public void setTraceId(String traceId) {

                        }

                        // No listener is stored, so registered listeners are never notified, and
                        // unregistering any listener does nothing.
                        @Override
                        public void registerNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener) {

                        }

                        @Override
                        public void unregisterNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener) {

                        }

                        // setLaunchEnd does nothing in the stub.
                        @Override
                        public void setLaunchEnd() {

                        }
                    };

                }
        }

        return instance;

    }
}
