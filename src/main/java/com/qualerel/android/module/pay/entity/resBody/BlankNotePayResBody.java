package com.qualerel.android.module.pay.entity.resBody;

/**
 * The back end's BaiTiao payment: the page where it goes on, and the amount that is paid.
 */
public class BlankNotePayResBody {
    public String payUrl;
    public String actualAmount;
}
