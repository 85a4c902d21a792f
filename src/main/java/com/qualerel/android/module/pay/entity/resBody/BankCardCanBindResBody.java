package com.qualerel.android.module.pay.entity.resBody;

import java.io.Serializable;

/**
 * A card that may be bound: its number, type, bank and bind code.
 */
public class BankCardCanBindResBody implements Serializable {
    public String cardNo;
    public String cardType;
    public String bankCode;
    public String bindCradCode;
}
