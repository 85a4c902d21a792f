/*
 * A serializable summary of one promotion over the booked rooms: its tag and text, its method
 * code, whether it is hidden, its total discount and its operation components. Fields are read and
 * written only through plain accessors.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A partner promotion of the product summed over the rooms booked: its tag, its method and its
 * discount.
 */
public class CtripPromotionSummaryEntity implements Serializable {
    private String promotionTag;
    private String additionPromotionDesc;
    /** 0, 1, 6 reductions; 4 a service. */
    private int promotionMethod;
    /**
     * Defaults to false, so a summary that never had the flag set reads as not hidden.
     */
    private boolean hidden;
    /** The discount of all rooms (yuan). */
    private double saleCostDiscountTotal;
    /**
     * Elements are untyped Objects; callers must cast each one to whatever the answer put there,
     * and the list may be null.
     */
    private List<Object> operationComponents;

    public String getPromotionTag() { return promotionTag; }
    public void setPromotionTag(String promotionTag) { this.promotionTag = promotionTag; }
    public String getAdditionPromotionDesc() { return additionPromotionDesc; }
    public void setAdditionPromotionDesc(String additionPromotionDesc) { this.additionPromotionDesc = additionPromotionDesc; }
    /**
     * No check that the code is one of the listed values.
     */
    public int getPromotionMethod() { return promotionMethod; }
    public void setPromotionMethod(int promotionMethod) { this.promotionMethod = promotionMethod; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public double getSaleCostDiscountTotal() { return saleCostDiscountTotal; }
    public void setSaleCostDiscountTotal(double saleCostDiscountTotal) { this.saleCostDiscountTotal = saleCostDiscountTotal; }
    public List<Object> getOperationComponents() { return operationComponents; }
    public void setOperationComponents(List<Object> operationComponents) { this.operationComponents = operationComponents; }
}
