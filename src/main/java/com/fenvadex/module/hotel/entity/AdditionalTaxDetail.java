package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The tax that a guest pays at a hotel abroad on top of the prepaid price.
 */
public class AdditionalTaxDetail implements Serializable {
    /** The tax of all nights (yuan). */
    private String additionalTaxMultiDaysD;
    /** The same tax in the hotel's currency, as shown. */
    private String additionalTaxTotalAmountOriDesc;

    public String getAdditionalTaxMultiDaysD() { return additionalTaxMultiDaysD; }
    public void setAdditionalTaxMultiDaysD(String additionalTaxMultiDaysD) { this.additionalTaxMultiDaysD = additionalTaxMultiDaysD; }
    public String getAdditionalTaxTotalAmountOriDesc() { return additionalTaxTotalAmountOriDesc; }
    public void setAdditionalTaxTotalAmountOriDesc(String desc) { this.additionalTaxTotalAmountOriDesc = desc; }
}
