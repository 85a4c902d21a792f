/*
 * Carries one chosen mileage entitlement as plain fields with getters and setters: its type code,
 * a cash amount, the mileage it costs, a time text, whether it is a free exchange, its rule name
 * and description, and a free room amount. No setter checks or derives a value, so unset fields
 * stay at 0, false or null.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A mileage entitlement that the submit sends: its type, its count or cash, the mileage it costs.
 */
public class EquityItem implements Serializable {
    private int entitlementType;
    private double amount;
    /**
     * Mileage is a long here, while EntitlementCloudInfo holds its points as an int, so copying
     * across widens the value without loss.
     */
    private long mileage;
    private String time;
    private boolean freeExchange;
    private String ruleDesc;
    private String ruleName;
    /**
     * Kept apart from amount, so a free room value and a cash value can travel side by side.
     */
    private double freeRoomAmount;

    public int getEntitlementType() { return entitlementType; }
    public void setEntitlementType(int entitlementType) { this.entitlementType = entitlementType; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public long getMileage() { return mileage; }
    public void setMileage(long mileage) { this.mileage = mileage; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public boolean isFreeExchange() { return freeExchange; }
    public void setFreeExchange(boolean freeExchange) { this.freeExchange = freeExchange; }
    public String getRuleDesc() { return ruleDesc; }
    public void setRuleDesc(String ruleDesc) { this.ruleDesc = ruleDesc; }
    public String getRuleName() { return ruleName; }
    public void setRuleName(String ruleName) { this.ruleName = ruleName; }
    public double getFreeRoomAmount() { return freeRoomAmount; }
    public void setFreeRoomAmount(double freeRoomAmount) { this.freeRoomAmount = freeRoomAmount; }
}
