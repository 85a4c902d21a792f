/*
 * The two HTTP methods a BaseService can carry; GatewayService always picks POST.
 */
package com.qualerel.netframe.serv;

import com.meituan.robust.ChangeQuickRedirect;

public enum RequestType {
    GET,
    POST;

    public static ChangeQuickRedirect changeQuickRedirect;
}
