package com.qualerel.android.module.launch.slink.entity.resbody;

/**
 * getUrlFromHash 响应：短链对应的路由，没有时为 null
 */
public class ShortLinkResponse {
    public String route;
}
