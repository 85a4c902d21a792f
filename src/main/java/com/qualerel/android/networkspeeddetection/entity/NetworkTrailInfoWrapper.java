package com.qualerel.android.networkspeeddetection.entity;

import java.util.ArrayList;

/**
 * The diagnosis report that the user copies: the device's public address and the probes.
 */
public class NetworkTrailInfoWrapper {
    public String ip;
    public ArrayList<NetworkTrailInfoCopy> list;
}
