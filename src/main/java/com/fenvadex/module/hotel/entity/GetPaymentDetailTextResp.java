package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The back end's breakdown of what an order costs: a tip to check, the summary lines and the
 * detail lines.
 */
public class GetPaymentDetailTextResp implements Serializable {
    private String checkTip;
    private List<CostItem> sumary;
    private List<CostItem> details;

    public String getCheckTip() { return checkTip; }
    public void setCheckTip(String checkTip) { this.checkTip = checkTip; }
    public List<CostItem> getSumary() { return sumary; }
    public void setSumary(List<CostItem> sumary) { this.sumary = sumary; }
    public List<CostItem> getDetails() { return details; }
    public void setDetails(List<CostItem> details) { this.details = details; }

    /** One line of the breakdown: what is paid for and its amount as shown. */
    public static class CostItem implements Serializable {
        private String title;
        private String price;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }
}
