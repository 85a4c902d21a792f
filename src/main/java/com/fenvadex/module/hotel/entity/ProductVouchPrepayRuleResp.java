package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The fill-in page's vouch and prepay rule answer (roomCountMergeResp of the fill-in service).
 */
public class ProductVouchPrepayRuleResp implements Serializable {
    private EntitlementCloudRes entitlementCloudRes;
    /** 1 when the member books through the direct sale. */
    private int tcDirectlySales;
    private boolean tcNewMember;

    public int getTcDirectlySales() { return tcDirectlySales; }
    public void setTcDirectlySales(int tcDirectlySales) { this.tcDirectlySales = tcDirectlySales; }
    public boolean isTcNewMember() { return tcNewMember; }
    public void setTcNewMember(boolean tcNewMember) { this.tcNewMember = tcNewMember; }

    public EntitlementCloudRes getEntitlementCloudRes() { return entitlementCloudRes; }
    public void setEntitlementCloudRes(EntitlementCloudRes entitlementCloudRes) { this.entitlementCloudRes = entitlementCloudRes; }
}
