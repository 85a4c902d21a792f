/*
 * Sends one heartbeat request over HTTPS to the HEARTBEAT applog action, using an OKHttpTask
 * wrapped for background execution. With a bind domain, the URL names the domain while a custom
 * DnsController resolves it to the given ip, so the request reaches that ip under the domain's
 * name. Without one, the URL host is the ip itself.
 */
package com.qualerel.dnsclient.heart;

import com.qualerel.dnsclient.entity.ApplogParameter;
import com.qualerel.dnsclient.utils.IpUtils;
import com.qualerel.net.DnsController;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class HeartBeat {

    /**
     * 发送心跳数据
     *
     * @param ip         目标服务器地址
     * @param bindDomain 为空时直接请求 ip；不为空时请求该域名，并将其解析到 ip。
     */
    public static void sendHeartBeat(String ip, String bindDomain) throws HttpException {
        OKHttpTask.Builder builder = new OKHttpTask.Builder();
        if (bindDomain != null) {
            builder = builder.dns(new DnsController() {
                @Override
                public List<InetAddress> toAddress(String s) throws UnknownHostException {
                    // The resolver ignores the requested name s and always answers with ip,
                    // labelled with bindDomain as its host name; IPv6 literals go through
                    // getByName, and everything else is parsed as IPv4.
                    if (IpUtils.isIpv6(ip)) {
                        InetAddress address = InetAddress.getByName(ip);
                        if (address != null) {
                            byte[] bytes = address.getAddress();
                            return Collections.singletonList(InetAddress.getByAddress(bindDomain, bytes));
                        }
                    }
                    return Collections.singletonList(InetAddress.getByAddress(bindDomain, IpUtils.parseIpv4(ip)));
                }

                @Override
                public List<String> whiteList() {
                    // Only bindDomain is whitelisted for this resolver.
                    return Collections.singletonList(bindDomain);
                }

            });
        }
        String server_ip = bindDomain == null ? ip : bindDomain;
        OKHttpTask task = builder.build();
        ChainContext.getWrapperEngine().wrapTask(
                ChainContext.Type.BACKGROUND, task
        ).sendRequest(RequesterFactory.create(
                new GatewayService("https://" + server_ip + "/" + ApplogParameter.HEARTBEAT.action(), new RealHeaders(),
                        ApplogParameter.HEARTBEAT.serviceName(),
                        ApplogParameter.HEARTBEAT.cacheOptions()), null
        ));
    }
}
