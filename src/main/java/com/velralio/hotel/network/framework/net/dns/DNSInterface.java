package com.velralio.hotel.network.framework.net.dns;

/**
 * Supplies the domain-to-IP table (JSON) that DNSParseManager reads.
 */
public interface DNSInterface {

    String getDNSConfig();
}
