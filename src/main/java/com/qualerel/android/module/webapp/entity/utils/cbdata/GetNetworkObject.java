/*
 * Reports the network type as a string, unlike TrackInfoObject, whose network is an int.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 网络类型
 */
public class GetNetworkObject {
    public String networkType;
}
