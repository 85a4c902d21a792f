package com.qualerel.android.module.webapp.entity.pay.cbdata;

import java.io.Serializable;

/**
 * The pay platform's answer to the page that opened it: status "0" paid, "1" left unpaid.
 */
public class PayPlatformCBData implements Serializable {
    public String status;
}
