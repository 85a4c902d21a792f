/*
 * Holds the detail of one help question: title, answer content, action buttons, contact fields,
 * links, related questions and answer blocks, each block with text and image URLs. content is a
 * CharSequence, so it can hold styled text, not only plain strings. The lists start empty, and the
 * plain fields start null.
 */
package com.qualerel.android.module.fendarel.entity.obj;

import java.util.ArrayList;

public class QuestionDetailInfo {

    public String questionTitle;
    public CharSequence content;
    public String relatedQuestionTitle;
    public ArrayList<QuestionButtonInfo> buttonList = new ArrayList<QuestionButtonInfo>();
    public String internaleContact;
    public String overseaContact;
    public String messageUrl;
    public String serviceUrl;
    /**
     * Reuses OrderCombObject.OrderQuestion, so any change to that class changes the items in this
     * list too.
     */
    public ArrayList<OrderCombObject.OrderQuestion> otherQuestionList = new ArrayList<OrderCombObject.OrderQuestion>();

    public ArrayList<AnswerDetailObject> answerDetailList = new ArrayList<AnswerDetailObject>();

    public static class QuestionButtonInfo {
        public String buttonText;
        public String buttonBackColor;
        public String buttonBorderColor;
        public String textColor;
        public String jumpUrl;
    }

    /**
     * One answer block. imgUrlList starts empty, so a text-only block needs no null check.
     */
    public static class AnswerDetailObject {
        public String text;
        public ArrayList<String> imgUrlList = new ArrayList<String>();
    }

}
