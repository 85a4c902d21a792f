/*
 * Declares the settings contract for gateway routing: an implementer is also a URL and header
 * controller, and holds the gateway domain, scheme, on/off status, preview flag and DNS info, plus
 * a check that decides whether a URL goes through the gateway.
 */
package com.qualerel.android.module.network;

import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.netframe.chain.gateway.HeaderController;
import com.qualerel.netframe.chain.gateway.UrlController;

public interface HttpGatewayConfigChain extends UrlController, HeaderController {

    /**
     * Gateway接口存储区
     */
    String getDomain();
    void setDomain(String domain);
    String getScheme();
    void setScheme(String scheme);
    boolean getGatewayStatus();
    void setGatewayStatus(boolean status);
    DnsCallback.DnsInfo getDnsInfo();
    boolean isGatewayPreview();
    void setGatewayPreview(boolean isPreview);

    /**
     * 判断服务地址和请求的api是否需要走gateway网关
     * @param url 请求的url
     */
     boolean judgeGateway(String url);
}
