package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A line of the fill-in page's price: a fee, a promotion or an entitlement, with its title, its
 * description and its amount.
 */
public class HotelOrderFee implements Serializable {
    public String title;
    public String desc;
    /** The amount as a number (yuan). */
    public double amountOnly;
    /** What the line's product takes off at most (yuan), as the season card's line keeps it. */
    public double maxReduceAmount;
    /** The amount as the line shows it. */
    public String amount;
    /** The line's kind: 64 the company's stay task, -4 a gift package. */
    public int couponType;
    public String showText;
    public String enterpriseRealName;
    public String noCompanyUserNotice;
    /** A service row of the promotion summary rather than a reduction. */
    public boolean isService;
    public boolean isFreeExchange;
    public int entitlementType;
    public String tip;
    private boolean selected;
    private String cardLevelDes;
    private List<Object> operationComponents;

    // The promotion list's rows: the ways to use the line, its labels, the tip's form and the pop.
    public List<Object> methods;
    /** 1: the tip goes after prefixDesc on one line. */
    public int type;
    public String prefixDesc;
    /** 1: the line's more button opens its pop. */
    public int sharePromotion;
    /** The description already styled, shown instead of desc. */
    public transient CharSequence descSpannable;
    private String hongbaoLabel;
    private String label;
    private String labelDes;
    public String getHongbaoLabel() { return hongbaoLabel; }
    public void setHongbaoLabel(String hongbaoLabel) { this.hongbaoLabel = hongbaoLabel; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getLabelDes() { return labelDes; }
    public void setLabelDes(String labelDes) { this.labelDes = labelDes; }

    public HotelOrderFee() {
    }

    public HotelOrderFee(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    /** An entitlement of the mileage cloud. */
    public HotelOrderFee(boolean isFreeExchange, String title, String desc, int entitlementType) {
        this(title, desc);
        this.isFreeExchange = isFreeExchange;
        this.entitlementType = entitlementType;
    }

    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getCardLevelDes() { return cardLevelDes; }
    public void setCardLevelDes(String cardLevelDes) { this.cardLevelDes = cardLevelDes; }
    public List<Object> getOperationComponents() { return operationComponents; }
    public void setOperationComponents(List<Object> operationComponents) { this.operationComponents = operationComponents; }
}
