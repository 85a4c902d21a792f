package com.qualerel.collector.entity;

/**
 * Client facts that the collector adds to every record it sends.
 */
public interface IBasicInfo {

    String mobilePlatform();

    String dataSource();

    String version();

    String deviceId();

    String deviceModel();

    String manufacturer();

    String memberId();

    String nationId();

    String cityId();

    double longitude();

    double latitude();

    String sessionId();

    String token();

    String signature();
}
