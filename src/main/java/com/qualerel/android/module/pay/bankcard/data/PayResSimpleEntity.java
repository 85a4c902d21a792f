package com.qualerel.android.module.pay.bankcard.data;

import java.io.Serializable;

/**
 * The part of the cashier's answer that the card pages carry on: the travel card's rebate texts
 * and the password-free and fingerprint flags.
 */
public class PayResSimpleEntity implements Serializable {
    public String appDiscountTitle;
    public String appDiscountAmount;
    public String regulation;
    public String canLifan;
    public String waitMiSecound;
    public String isWuMi;
    public String isShowWuMiValidDate;
    public String androidFingerPrintFlag;
}
