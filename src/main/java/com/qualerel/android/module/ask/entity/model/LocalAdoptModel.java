/*
 * Serializable adoption state for one answer, with ask, dpId, dpGuid and member ids, a visibility
 * value and two adoption flags.
 */
package com.qualerel.android.module.ask.entity.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LocalAdoptModel implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public int visibility;
    public String dpId;
    public String dpGuid;
    public String askId;
    public String askMemberId;
    public String answerMemberId;

    public String mProjectTag;
    public boolean isAdopted;
    public boolean isLocalAdopt;

    /**
     * True when either flag is set; only both false gives false.
     */
    public boolean isAdopt() {
        return isLocalAdopt || isAdopted;
    }
}
