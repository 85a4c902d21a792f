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
    private String tip;
    private boolean selected;
    private String cardLevelDes;
    private List<Object> operationComponents;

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
