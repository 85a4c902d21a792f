package com.qualerel.android.module.launch.slink.entity.reqbody;

/**
 * getUrlFromHash 请求：待解析的短链
 */
public class ShortLinkRequest {
    public String link;
}
