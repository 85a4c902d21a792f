package com.qualerel.android.module.pay.entity.resBody;

/**
 * Answer of getotherinfo: the page of the quick-pay agreement that a card is bound under.
 */
public class BankCardGetOtherInfoResBody {
    public String bindUrl;
    /** The note shown by the pay password dialog's help bubble. */
    public String pwdNotice;
}
