/*
 * Returns the tab type together with the picked discovery city.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

/**
 * 发现选城结果
 */
public class SelectDiscoveryCityCBData {
    public String tabType;
    public DiscoveryCityObject discoveryCity;
}
