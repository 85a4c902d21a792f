package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mileage cloud entitlement that the fill-in page offers (type 5: a free room).
 */
public class EntitlementCloudInfo implements Serializable {
    public int entitlementType;
    /** 1 consecutive nights, 5 a free room, 6 mileage for cash. */
    private boolean click;
    private boolean userSelectClick;
    private boolean freeExchange;
    /** The mileage that the entitlement costs (a night of it, for consecutive nights). */
    private int totalPoints;
    /** The cash that the entitlement takes off (yuan, type 6). */
    private double amount;
    private int selectType;
    /** The most of this entitlement the whole stay may take. */
    public int totalUpperLimit;
    private String tagName;
    private String leftTagDesc;
    private String ruleName;
    private String ruleDesc;
    private java.util.List<DayUpperLimitInfo> dayUpperLimit;

    /** 1 when the member uses the entitlement with the order. */
    private int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getEntitlementType() { return entitlementType; }
    public void setEntitlementType(int entitlementType) { this.entitlementType = entitlementType; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public boolean isUserSelectClick() { return userSelectClick; }
    public void setUserSelectClick(boolean userSelectClick) { this.userSelectClick = userSelectClick; }
    public boolean isFreeExchange() { return freeExchange; }
    public void setFreeExchange(boolean freeExchange) { this.freeExchange = freeExchange; }
    public int getTotalPoints() { return totalPoints; }
    public void setTotalPoints(int totalPoints) { this.totalPoints = totalPoints; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public int getSelectType() { return selectType; }
    public void setSelectType(int selectType) { this.selectType = selectType; }
    public String getTagName() { return tagName; }
    public void setTagName(String tagName) { this.tagName = tagName; }
    public String getLeftTagDesc() { return leftTagDesc; }
    public void setLeftTagDesc(String leftTagDesc) { this.leftTagDesc = leftTagDesc; }
    public String getRuleName() { return ruleName; }
    public void setRuleName(String ruleName) { this.ruleName = ruleName; }
    public String getRuleDesc() { return ruleDesc; }
    public void setRuleDesc(String ruleDesc) { this.ruleDesc = ruleDesc; }
    public java.util.List<DayUpperLimitInfo> getDayUpperLimit() { return dayUpperLimit; }
    public void setDayUpperLimit(java.util.List<DayUpperLimitInfo> dayUpperLimit) { this.dayUpperLimit = dayUpperLimit; }
}
