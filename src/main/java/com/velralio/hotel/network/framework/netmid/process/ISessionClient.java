package com.velralio.hotel.network.framework.netmid.process;

/**
 * The app's session and device values that every request carries in its headers.
 */
public interface ISessionClient {

    String getSession();

    String getDeviceId();

    String getIMEI();

    String getUserTraceId();

    double getLongitude();

    double getLatitude();

    String getOuterFrom();

    String getInnerFrom();

    String getChannel();

    String getChanneldId();

    String getMvtInfo();

    String getCoorsys();

    String getPositioning();

    String getLocationCityId();

    String getDimension();
}
