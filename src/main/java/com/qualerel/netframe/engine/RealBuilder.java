/*
 * Turns a Requester's service description into a RealRequest. defaultBuilder is the shared
 * implementation that getDefaultBuilder returns.
 */
package com.qualerel.netframe.engine;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.serv.RequestType;

public abstract class RealBuilder {

    public abstract RealRequest build(Requester requester);

    public static RealBuilder defaultBuilder = new RealBuilder() {
        @Override
        public RealRequest build(Requester requester) {
            // A null requester, service, request type or URL yields null rather than an exception,
            // so callers must check the result.
            if (requester == null) {
                return null;
            }
            IService service = requester.getService();
            if (service == null) {
                return null;
            }

            RequestType type = service.requestType();
            if (type == null) {
                return null;
            }

            String url = service.url();
            if (url == null) {
                return null;
            }

            RealRequest.Builder builder = new RealRequest.Builder();
            builder.url(url);
            // Headers from the service apply to both GET and POST requests.
            builder.headers(service.headers());

            switch (type) {
                case GET:
                    return builder.get().build();
                case POST:
                    Object payload = requester.getPayload();
                    // The POST body is the payload's toString() sent as application/json, and a
                    // null payload becomes an empty body rather than the text null.
                    RealRequestBody body = RealRequestBody.create(
                            "application/json",
                            payload == null ? "" : payload.toString());
                    return builder.post(body).build();
                // Request types other than GET and POST also yield null.
                default:
                    return null;
            }
        }
    };

    public static RealBuilder getDefaultBuilder() {
        return defaultBuilder;
    }
}
