/*
 * Resolves a short link to a route through the "getUrlFromHash" gateway service and opens that
 * route. openShortLink wraps the link in a ShortLinkRequest and sends it with the shared
 * urlHashParameter. The success callback then routes the returned route from the calling activity.
 * The class has only static members and a private constructor, so it cannot be instantiated.
 */
package com.qualerel.android.module.launch.slink;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.launch.slink.entity.reqbody.ShortLinkRequest;
import com.qualerel.android.module.launch.slink.entity.resbody.ShortLinkResponse;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.urlroute.URLBridge;

public class ShortLinkerBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes the gateway call as a service name, an action path and NO_CACHE. Because of
     * NO_CACHE, every openShortLink call queries the service again instead of reusing an earlier
     * answer.
     */
    private static IParameter urlHashParameter = new IParameter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String serviceName() {
            return "getUrlFromHash";
        }

        @Override
        public String action() {
            return "commonapi/urlHash";
        }

        @Override
        public CacheOptions cacheOptions() {
            return CacheOptions.NO_CACHE;
        }
    };

    private ShortLinkerBridge() {
    }

    public static void openShortLink(final Activity activity, String link) {
        if (PatchProxy.proxy(new Object[]{activity, link}, null, changeQuickRedirect, true, 22399, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShortLinkRequest shortLinkRequest = new ShortLinkRequest();
        shortLinkRequest.link = link;
        // The response type makes the request layer parse the body into a ShortLinkResponse, which
        // onSuccess reads back by a cast on getPreParseResponseBody.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(urlHashParameter), shortLinkRequest, ShortLinkResponse.class);
        WrapperFactory.createForegroundWrapper().sendRequest(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 22400, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ShortLinkResponse shortLink = (ShortLinkResponse) response.getPreParseResponseBody();
                String route = shortLink.route;
                // A null route leaves the user where they are. A non-null route is opened as an
                // outer route, using the activity captured by this callback as the context.
                if (route != null) {
                    URLBridge.createOuterRouter(route).routeFromContext(activity);
                }
            }
        });
    }
}
