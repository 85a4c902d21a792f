package com.velralio.framework.netmid.api;

/**
 * Describes one back-end service: the base address and the service name that is appended to it.
 */
public interface IHusky {
    String getUrl();

    String getName();

    ReqType getType();

    int getQueneLev();

    void setUrl(String url);
}
