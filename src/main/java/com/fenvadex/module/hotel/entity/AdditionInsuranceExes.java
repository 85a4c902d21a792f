package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The insurance part of an addition product: its type (3 and 23 cancel insurance, 4 accident
 * insurance), the unit its price is shown in and the clause page.
 */
public class AdditionInsuranceExes implements Serializable {
    public String insuranceType;
    private String unitText;
    private String explainUrl;

    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
}
