/*
 * Carries a comment's share texts, the result page's texts and buttons, and the rewards earned.
 */
package com.qualerel.android.module.comment.entity.reqbody;

import com.qualerel.android.module.comment.entity.obj.CommentBonusObject;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The share of a submitted or edited comment, and the rewards it earned.
 */
public class CommentShareObject implements Serializable {
    public String shareTitle;
    public String shareContent;
    public String shareImgUrl;
    public String shareUrl;
    public String isShowHomePage;
    public String content;
    public String title;
    public String sucContent;
    public String homePageButton;
    public String homePageUrl;
    public String orderRedirectTitle;
    public String orderRedirectUrl;
    public String badRedirectTitle;
    public String badRedirectUrl;
    /**
     * Starts as an empty list rather than null when the object is built with its constructor.
     */
    public ArrayList<CommentBonusObject> bonusList = new ArrayList<>();
}
