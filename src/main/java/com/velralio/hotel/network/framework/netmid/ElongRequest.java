/*
 * Runs one API call described by a RequestOption and relays its progress to a response callback,
 * plus an optional debug callback. executeWithDomain gets a request from the NetFrameworkManager
 * driver with this object as its network callback and starts it unless cancel() came first. The
 * driver then calls onReady, onDoing, and one of onPost, onError or onCancel. Each of the last
 * three clears callback after reporting, so later events reach neither callback. The volatile
 * canceled flag silences every event except onCancel. A successful response carrying a captchaId
 * header is posted on the EventBus instead of being delivered to the callback.
 */
package com.velralio.hotel.network.framework.netmid;

import android.text.TextUtils;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.driver.NetFrameworkManager;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;
import com.velralio.hotel.network.framework.netmid.parser.ParseUtils;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 已使用RequestOption请求类
 */
public class ElongRequest implements INetworkCallback<Object> {

    /**
     * Consulted by PatchProxy.proxy; when the proxy reports isSupported, the method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null after a final result is reported, which stops further deliveries.
     */
    private IResponseCallback callback;
    /**
     * Receives the same events as callback, but only while callback is still non-null.
     */
    private IResponseCallback debugCallback;
    public RequestOption option;
    /**
     * Clone taken in the constructor. restoreOption() puts a copy of it in place of option.
     */
    public RequestOption defaultOption;
    /**
     * Null until executeWithDomain succeeds in getting a request from the driver.
     */
    public IRequest request;
    private boolean showDialog;
    /**
     * Volatile so a cancel() from one thread is seen by the thread running the callbacks.
     */
    private volatile boolean canceled;
    /**
     * Taken from the response headers in onPost; a non-empty value sends this request to the
     * EventBus.
     */
    private String captchaId;


    //不需要打印的日志URL
    private static List<String> excludedUrls = new ArrayList<String>();
    static {
        excludedUrls.add("mtools/uploadMvtLog");
        excludedUrls.add("newLog/upload");
        excludedUrls.add("mtools/abtesting/app/shunt/result");
    }




    /**
     * option must be non-null, since clone() is called on it immediately.
     */
    public ElongRequest(RequestOption option,IResponseCallback callback){
        this.option = option;
        this.defaultOption = option.clone();
        this.callback = callback;
    }



    private boolean isExcludedUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6021,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (String s : excludedUrls) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }


    public static ElongRequest create2(RequestOption option,IResponseCallback callback){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, callback}, null, changeQuickRedirect,
                true, 6015, new Class[]{RequestOption.class, IResponseCallback.class}, ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        return new ElongRequest(option,callback);
    }


    /**
     * Re-serializes the parsed JSON with pretty printing for logs; null input returns an empty
     * string.
     */
    public static String formatJson(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6020,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str != null) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(str);
            return gson.toJson(je);
        }
        return "";
    }


    /**
     * The flag is set before the request is cancelled, so callbacks arriving in between are
     * already dropped; cancelling before execute() means the request is created but never started.
     */
    public void cancel(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], void.class).isSupported) {
            return;
        }
        canceled = true;
        if(request != null){
            request.cancel();
        }
    }


    public ElongRequest execute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0],
                ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        return executeWithDomain(false);
    }


    /**
     * A null option throws, but any failure while building or starting the request is only logged;
     * this is returned either way for chaining.
     */
    public ElongRequest executeWithDomain(boolean isForceDomain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isForceDomain ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6017, new Class[]{boolean.class}, ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        if(option == null){
            throw  new IllegalArgumentException("assembleRequestOption can not be null.");
        }
        try{
            request = NetFrameworkManager.getInstance().getDriver().getRequest(getOption().process(),this,isForceDomain);
            if(request != null ){
                // A cancel() that ran before this point leaves the request built but not executed.
                if(!canceled){
                    request.execute();
                }
            }else{
                BaseRemoteService.logException("ElongRequest", new Exception("BaseRemoteService.getRequest == null"));
            }
        }catch (Exception e){
            BaseRemoteService.logException("ElongRequest",e);
        }
        return this;
    }


    public String getCaptchaId() {
        return captchaId;
    }

    /**
     * Returns 0 until a request exists.
     */
    public int getId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6024, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if(request != null)
            return request.getId();

        return 0;
    }

    public RequestOption getOption() {
        return option;
    }

    public boolean isRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6028, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isProcessing();
    }


    /**
     * With no request yet, or when the driver returned none, this reports true, so the call still
     * counts as in progress.
     */
    public boolean isProcessing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6027, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(request == null){
            return true;
        }
        return request.isProcess();
    }

    public Boolean isShowDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029, new Class[0],
                Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return showDialog;
    }


    /**
     * A fresh clone is taken each time, so later edits to option never reach defaultOption.
     */
    public void restoreOption(){
        if(defaultOption != null){
            option = defaultOption.clone();
        }
    }


    /**
     * Does nothing until executeWithDomain has created a request.
     */
    public void retry(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6026, new Class[0], void.class).isSupported) {
            return;
        }
        if(request != null){
            request.retry();
        }
    }

    public void setDebugCallback(IResponseCallback debugCallback) {
        this.debugCallback = debugCallback;
    }

    /**
     * Unlike the other events, this one is not blocked by the canceled flag, so a cancel() still
     * reaches the callback once.
     */
    @Override
    public void onCancel(IRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6023, new Class[]{IRequest.class},
                void.class).isSupported) {
            return;
        }
        if(request != null && request.getReqOption() != null){
            LogUtil.info("api " + request.getReqOption().getUrl() + " canceled");
        }
        if(callback != null){
            callback.onTaskCancel(this);
            if(debugCallback != null){
                debugCallback.onTaskCancel(this);
            }
            callback = null;
        }
    }

    @Override
    public void onDoing(IRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6019, new Class[]{IRequest.class},
                void.class).isSupported) {
            return;
        }
        if(canceled){
            return;
        }

        if(callback != null){
            callback.onTaskDoing(this);
            if(debugCallback != null){
                debugCallback.onTaskDoing(this);
            }
        }
    }

    @Override
    public void onError(IRequest request, NetFrameworkError error) {
        if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 6030,
                new Class[]{IRequest.class, NetFrameworkError.class}, void.class).isSupported) {
            return;
        }
        if(canceled){
            return;
        }
        if(request != null && request.getReqOption() != null){
            try {
                // Logging failures are caught so they can't stop the callback delivery below.
                LogUtil.info("api " + request.getReqOption().getUrl() + " " + "param " + option.build() + " " + "error: " + error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(callback != null){
            // 102 为超时错误码
            if(error.getErrorCode() == 102){
                callback.onTaskTimeoutMessage(this);
            }else{
                callback.onTaskError(this,error);
            }
            if(debugCallback != null){
                debugCallback.onTaskError(this,error);
            }
            callback = null;
        }
    }

    @Override
    public void onPost(IRequest request, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{request, params}, this, changeQuickRedirect, false, 6022,
                new Class[]{IRequest.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        if(canceled){
            return;
        }
        //请求成功
        if(callback != null){
            // Parses into the option's bean class; a null result goes to onError with the body
            // text, or a fixed message when there is no body.
            IResponse response = ParseUtils.parseResponse(option.getBeanClass(), params);
            if (response != null) {
                try {
                    // Without a request option, onError runs and clears callback, so the success
                    // delivery below then sends nothing.
                    if(request != null && request.getReqOption()!=null){
                        String url = request.getReqOption().getUrl();
                        boolean needPrintLog = !isExcludedUrl(url);
                        // Only logged in test mode and for URLs not in excludedUrls.
                        if(needPrintLog && BaseConstants.testMode){
                            LogUtil.info("method " + request.getReqOption().getMethod() +" api " + url + " " +"param " + option.build() + "\n" + formatJson(new String((byte[])params.get("body"))) );
                        }
                    }else{
                        this.onError(request,new NetFrameworkError("未知错误",-1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A headers entry is expected in params; a non-empty captchaId returns before
                // callback is cleared, so a later event on this request can still reach it.
                Headers headers = (Headers) params.get("headers");
                captchaId = headers.get("captchaId");
                if(!TextUtils.isEmpty(captchaId)){
                    EventBus.getDefault().post(this);
                    return;
                }
                if(callback != null){
                    callback.onTaskPost(this, response);
                    if(debugCallback != null){
                        debugCallback.onTaskPost(this, response);
                    }
                }
                callback = null;

            }else{
                String errorMessage;
                if(params.get("body") != null){
                    errorMessage = new String((byte[])params.get("body"));
                }else {
                    errorMessage = "数据格式有误";
                }
                this.onError(request,new NetFrameworkError(errorMessage,-1));
            }
        }
    }

    @Override
    public void onReady(IRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6018, new Class[]{IRequest.class},
                void.class).isSupported) {
            return;
        }
        if(canceled){
            return;
        }
        if(callback != null){
            callback.onTaskReady(this);
            if(debugCallback != null){
                debugCallback.onTaskReady(this);
            }
        }
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }


}
