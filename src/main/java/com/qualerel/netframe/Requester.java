/*
 * Holds one call's service, payload and expected response type under a random UUID id, and turns
 * itself into a RealRequest through a RealBuilder, either one given to setBuilder or the default.
 * Its static helpers build plain GET requests and JSON POST requests straight from a URL, with
 * optional headers. Because the constructor is private, the nested Factory is the only way code
 * outside the class can construct a Requester.
 */
package com.qualerel.netframe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.engine.RealBuilder;

import java.util.UUID;

/**
 * 请求本身
 *
 */
public class Requester {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object payload;
    private final String requestId;
    private final Class<?> responseType;
    private final IService service;
    /**
     * Optional and mutable, unlike the other fields; while it is null, buildRequest falls back to
     * the default builder.
     */
    private RealBuilder builder;

    private Requester(IService service, Object payload, Class<?> responseType) {
        this.service = service;
        this.payload = payload;
        this.responseType = responseType;
        // A fresh random UUID for each instance, so two Requesters with the same service and
        // payload still get different ids.
        this.requestId = UUID.randomUUID().toString();
    }

    public Object getPayload() {
        return payload;
    }

    public String getRequestId() {
        return requestId;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public IService getService() {
        return service;
    }

    public void setBuilder(RealBuilder builder){
        this.builder = builder;
    }

    public static RealRequest createGet(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 34665, new Class[]{String.class}, RealRequest.class);
        if (result.isSupported) {
            return (RealRequest) result.result;
        }
        return createGetWithHeaders(url, null);
    }
    public static RealRequest createGetWithHeaders(String url, RealHeaders headers){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, null, changeQuickRedirect, true, 34664, new Class[]{String.class, RealHeaders.class}, RealRequest.class);
        if (result.isSupported) {
            return (RealRequest) result.result;
        }
        RealRequest.Builder builder = new RealRequest.Builder();
        builder.url(url).headers(headers).get();
        return builder.build();
    }
    public static RealRequest createPostWithHeaders(String url, RealHeaders headers, Object object){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, object}, null, changeQuickRedirect, true, 34666, new Class[]{String.class, RealHeaders.class, Object.class}, RealRequest.class);
        if (result.isSupported) {
            return (RealRequest) result.result;
        }
        RealRequest.Builder builder = new RealRequest.Builder();
        // The body is always typed application/json and its text is object.toString(), so the
        // payload must already render as JSON there. A null object sends an empty string, so a
        // body is always attached to the POST.
        RealRequestBody body = RealRequestBody.create(Constant.jsonMediaType, object == null?"":object.toString());
        builder.url(url).headers(headers).post(body);
        return builder.build();
    }
    public static RealRequest createPost(String url, Object object){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, object}, null, changeQuickRedirect, true, 34667, new Class[]{String.class, Object.class}, RealRequest.class);
        if (result.isSupported) {
            return (RealRequest) result.result;
        }
        return createPostWithHeaders(url, null,  object);
    }


    public RealRequest buildRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34668, new Class[0], RealRequest.class);
        if (result.isSupported) {
            return (RealRequest) result.result;
        }
        // Uses the builder given to setBuilder, else RealBuilder.getDefaultBuilder(). The
        // Requester passes itself, so the builder can read its service, payload, type and id.
        RealBuilder log = builder;
        if (log == null ){
            log = RealBuilder.getDefaultBuilder();
        }

        return log.build(this);
    }

    public static class Factory {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the only path to the private constructor; responseType may be null, as
         * RequesterFactory.create passes it.
         */
        public static Requester create(IService service, Object payload, Class<?> responseType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{service, payload, responseType}, null, changeQuickRedirect, true, 34669, new Class[]{IService.class, Object.class, Class.class}, Requester.class);
            if (result.isSupported) {
                return (Requester) result.result;
            }
            return new Requester(service, payload, responseType);
        }
    }
}
