package com.qualerel.android.module.pay.entity.resBody;

import java.io.Serializable;

/**
 * Answer of the rate service (`elongrate`): the pay product, the card and the service fee.
 */
public class GetELongRateResBody implements Serializable {
    public String productId;
    public String cardNo;
    public String serviceAmt;
}
