package com.qualerel.android.module.clientid.entity.reqbody;

/**
 * 获取 clientId 的请求体
 */
public class GetClientIdReqBody {

    /**
     * 哈希后的客户端指纹信息
     */
    public String deviceProfile;
}
