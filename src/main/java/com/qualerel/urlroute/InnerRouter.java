/*
 * Router whose URI is built directly from a scheme and authority pair.
 */
package com.qualerel.urlroute;

import com.qualerel.urlroute.core.URI;

public class InnerRouter extends UriRouter {

    public InnerRouter(String scheme, String authority) {
        super(URI.create(scheme, authority));
    }

}
