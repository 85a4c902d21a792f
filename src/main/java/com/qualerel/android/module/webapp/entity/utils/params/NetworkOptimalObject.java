/*
 * Bridge parameters carrying one host string for a network-optimal request.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

public class NetworkOptimalObject extends BaseParamsObject {

    public String host;//001 域名全称
}
