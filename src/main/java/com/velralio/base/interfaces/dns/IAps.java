/*
 * Supplies a domain name together with IPv4 and IPv6 address strings for it.
 */
package com.velralio.base.interfaces.dns;

public interface IAps {
    String getDomain();

    String getIpv4();

    String getIpv6();
}
