package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * One reward that a submitted comment earns, as the result page lists it.
 */
public class CommentBonusObject implements Serializable {
    public String bonusType;
    public String bonusNum;
    public String bonusMark;
    public String bonusMainTitle;
    public String bonusSubTitle;
    public String bonusBtnDesc;
    public String bonusBtnUrl;
}
