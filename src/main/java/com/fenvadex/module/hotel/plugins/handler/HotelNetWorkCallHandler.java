/*
 * Bridges a Flutter method call named "request" to the hotel network stack. The call's arguments
 * become a RequestOption, with a FlutterHusky describing the service, and the option is run
 * through RequestExecutor. The request's callbacks then complete the Flutter result: the answer's
 * text on success, or an error code and message otherwise. Calls with any other method name are
 * declined by returning false.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.common.CommonConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Stack;

/**
 * Sends the hotel Flutter pages' requests ("request") through the hotel network: the service
 * "name" under "path" of the hotel API base, with "param" as its JSON body. The answer's JSON text
 * is the result; a failed, timed-out or cancelled request answers an error.
 */
public class HotelNetWorkCallHandler extends HotelMethodCallHandler {

    public HotelNetWorkCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull final HotelMethodResult result) {
        // Returning false tells the caller that this handler did not take the call. Every
        // "request" call returns true, even one that is answered with an error.
        if (!"request".equals(methodCall.method)) {
            return false;
        }
        String name = methodCall.argument("name");
        // A missing or empty name is answered at once with code "-1", and no request is sent.
        if (TextUtils.isEmpty(name)) {
            result.error("-1", "no service name", null);
            return true;
        }
        String path = methodCall.argument("path");
        Map<String, Object> param = methodCall.argument("param");
        RequestOption option = new RequestOption();
        // A null param becomes an empty JSON object, so a body object is still set. Otherwise the
        // map is wrapped as a JSONObject.
        option.setJsonParam(param == null ? new JSONObject() : new JSONObject(param));
        // A null path becomes an empty string. Without this, getUrl would append "null" to the API
        // base, because Java string concatenation turns null into "null".
        option.setHusky(new FlutterHusky(name, path == null ? "" : path));
        // StringResponse keeps the answer as text, which onTaskPost hands to Flutter as it is.
        option.setBeanClass(StringResponse.class);
        RequestExecutor.create(option, new IResponseCallback() {
            // onTaskReady and onTaskDoing leave the result alone. The result is completed only in
            // the four callbacks below.
            @Override
            public void onTaskReady(ElongRequest elongRequest) {
            }

            @Override
            public void onTaskDoing(ElongRequest elongRequest) {
            }

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
                // A response that is not a StringResponse still counts as success, with null as
                // the value.
                result.success(response instanceof StringResponse ? ((StringResponse) response).getContent() : null);
            }

            @Override
            public void onTaskError(ElongRequest elongRequest, NetFrameworkError error) {
                // A null error still gets an answer, with code "-1" and an empty message.
                // Otherwise the framework's code becomes the string code; for example, error code
                // 500 is sent as "500".
                result.error(String.valueOf(error == null ? -1 : error.getErrorCode()), error == null ? "" : error.getMessage(), null);
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                // The fixed codes "timeout" and "cancel" let the Flutter side tell these two
                // outcomes apart from the framework's error codes.
                result.error("timeout", "request timed out", null);
            }

            @Override
            public void onTaskCancel(ElongRequest elongRequest) {
                result.error("cancel", "request cancelled", null);
            }
        });
        return true;
    }

    /** A service that a Flutter page names: posted as a JSON body to the hotel API base. */
    static class FlutterHusky implements IHusky {
        /**
         * The name is fixed at construction. The url is a path that setUrl may replace.
         */
        private final String name;
        private String url;

        FlutterHusky(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public String getUrl() {
            // The path is added to the API base each time the URL is read. A url given through
            // setUrl is therefore also treated as a suffix of the base, not as a full address.
            return CommonConstants.Server.getApiBaseUrl() + url;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public ReqType getType() {
            // Every Flutter service is posted with its parameters as a JSON body.
            return ReqType.JAVA_POST_BODY;
        }

        @Override
        public int getQueneLev() {
            // Every Flutter request reports queue level 0.
            return 0;
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
