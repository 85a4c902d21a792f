/*
 * Holds balance, risk and introduction texts for one payment option; a state equal to
 * STATE_UNUSABLE marks it unusable.
 */
package com.qualerel.android.module.pay.entity;

public class BlankNoteBalance {
    public static final String STATE_UNUSABLE = "1";// 1 不可用

    public String introduce;
    public String riskflag;
    public String samename;
    public String state;
    public String subIntroduce;
    public String link;
    public String titleIntroduce;
}
