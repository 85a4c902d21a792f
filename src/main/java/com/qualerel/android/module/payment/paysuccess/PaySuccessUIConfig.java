/*
 * Serializable set of texts, an icon id and two visibility flags for a pay-success screen; strings
 * start empty, both flags start true and headerIconId starts at -1.
 */
package com.qualerel.android.module.payment.paysuccess;

import java.io.Serializable;

public class PaySuccessUIConfig implements Serializable {

    public String actionBarTitle = "";

    public int headerIconId = -1;

    public String headerTitle = "";

    public String headerContent = "";

    public String leftBtnText = "";

    public String rightBtnText = "";

    public boolean isShowRightBtn = true;

    public boolean isShowHeaderTitle = true;
}
