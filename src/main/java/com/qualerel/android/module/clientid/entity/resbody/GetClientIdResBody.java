package com.qualerel.android.module.clientid.entity.resbody;

/**
 * 获取 clientId 的响应体
 */
public class GetClientIdResBody {

    public String clientId;
}
