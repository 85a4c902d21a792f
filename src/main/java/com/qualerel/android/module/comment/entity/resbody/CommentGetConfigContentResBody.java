/*
 * A Serializable holder for the config answer, with only String fields and no logic, so every
 * switch is read as text by whoever uses it.
 */
package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;

/**
 * Texts and switches of the write and edit pages.
 */
public class CommentGetConfigContentResBody implements Serializable {
    public String content;
    public String highLight;
    public String contentMainTitle;
    public String contentInnerTitle;
    public String commentRuleUrl;
    public String dpPreContent;
    public String dpPreContentUrl;
    public String dpPrePicContent;
    public String dpShareTips;
    public String expamtapply;
    public String guideContent;
    /**
     * The is... switches are Strings, not booleans, and each is null when the answer leaves it
     * out.
     */
    public String isCanGood;
    public String isDoubleBonus;
    public String isLiCheng;
    public String isShowNPSHotel;
    public String isTcBao;
    public String isTraffic;
    public String needContentUrl;
}
