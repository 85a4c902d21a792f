package com.qualerel.android.module.comment.entity.model;

/**
 * The praise state of one comment or answer as the list shows it: praised at the back end or just
 * now on this side, the count, and what the back end needs to be told.
 */
public class LocalPraiseModel {
    public boolean isPraised;
    public boolean isLocalPraised;
    public int iPraisedCount;
    public int visibility;
    public boolean isFromAsk;
    public String mProjectTag;
    public String dpId;
    public String dpGuid;
    public String askId;
    public String answerMemberId;
}
