package com.velralio.framework.netmid.api;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 网络请求方式.
 */
public enum ReqType {
    /**
     * dot net POST
     */
    DOTNET_POST(1),
    /**
     * JAVA GET
     */
    JAVA_GET(0),
    /**
     * JAVA PUT
     */
    JAVA_PUT(2),
    /**
     * JAVA POST with param in body
     */
    JAVA_POST_BODY(1),
    /**
     * JAVA POST with param in URL
     */
    @Deprecated
    JAVA_POST_URL(1),
    /**
     * JAVA DELETE
     */
    JAVA_DELETE(3);
    public static ChangeQuickRedirect changeQuickRedirect;
    private int method;

    ReqType(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }
}
