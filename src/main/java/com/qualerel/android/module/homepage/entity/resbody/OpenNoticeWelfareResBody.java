/*
 * A plain data holder with title, subtitle and redirect strings and no behavior.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class OpenNoticeWelfareResBody {
    public String title;
    public String subTitle;
    public String redirect;
}
