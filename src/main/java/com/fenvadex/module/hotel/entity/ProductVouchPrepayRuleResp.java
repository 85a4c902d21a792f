package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The fill-in page's vouch and prepay rule answer (roomCountMergeResp of the fill-in service).
 */
public class ProductVouchPrepayRuleResp implements Serializable {
    private EntitlementCloudRes entitlementCloudRes;

    public EntitlementCloudRes getEntitlementCloudRes() { return entitlementCloudRes; }
    public void setEntitlementCloudRes(EntitlementCloudRes entitlementCloudRes) { this.entitlementCloudRes = entitlementCloudRes; }
}
