/*
 * Holds one listed item with an integer id and text fields for its title, image URL, label, price
 * and redirect URL. All fields are public and the strings start null.
 */
package com.qualerel.android.module.fendarel.entity.obj;

public class CrazyEveryDayBody {
    public int PIId;
    public String PITitle;
    public String ImgUrl;
    public String PILabel;
    public String ActualPrice;
    public String PIRedirectUrl;
}
