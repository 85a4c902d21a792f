/*
 * Holds text for a compact order card: title, status, two description lines, price and link, all
 * null until set.
 */
package com.qualerel.android.module.fendarel.entity.obj;

public class QuestionOrderInfo {

    public String title;
    public String status;
    public String firstDesc;
    public String secondDesc;
    public String price;
    public String jumpUrl;
}
