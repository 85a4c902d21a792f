/*
 * Holds the parameters that identify one common question, plus the activity and data binder a
 * subclass needs to load and show its detail. setArguments stores a Bundle and copies eight string
 * values from it into public fields. setActivity and setDataBinder supply the collaborators, and
 * loadQuestionDetail is left to subclasses.
 */
package com.qualerel.android.module.fendarel;

import android.os.Bundle;

import com.qualerel.android.component.activity.BaseActionBarActivity;

/**
 * 常见问题的内容基类
 */
public abstract class BaseQuestionContent {

    /**
     * Bundle keys read by readArguments, one for each public string field below.
     */
    private static final String projectIdKey = "projectId";
    private static final String projectTagKey = "projectTag";
    private static final String orderFlagKey = "orderFlag";
    private static final String questionIdKey = "questionId";
    private static final String orderIdKey = "orderId";
    private static final String orderSearialIdKey = "orderSearialId";
    private static final String orderMemberIdKey = "orderMemberId";
    private static final String extendOrderTypeKey = "extendOrderType";

    public String projectId;
    public String projectTag;
    public String questionId;
    public String orderFlag;
    public String orderId;
    public String orderSearialId;
    public String orderMemberId;
    public String extendOrderType;
    public BaseActionBarActivity activity;
    public IQuestionDataBinder dataBinder;

    /**
     * Kept only so readArguments can read from it.
     */
    private Bundle bundle;

    private void readArguments() {
        // With a null Bundle the fields keep their current values instead of being cleared.
        if (bundle == null) {
            return;
        }

        // Bundle.getString returns null for a missing key, so any key the caller left out sets its
        // field to null.
        orderFlag = bundle.getString(orderFlagKey);
        orderId = bundle.getString(orderIdKey);
        orderSearialId = bundle.getString(orderSearialIdKey);
        projectId = bundle.getString(projectIdKey);
        projectTag = bundle.getString(projectTagKey);
        questionId = bundle.getString(questionIdKey);
        orderMemberId = bundle.getString(orderMemberIdKey);
        extendOrderType = bundle.getString(extendOrderTypeKey);
    }

    public abstract void loadQuestionDetail();

    public void setActivity(BaseActionBarActivity baseActivity) {
        activity = baseActivity;
    }

    public void setDataBinder(IQuestionDataBinder dataBinder) {
        this.dataBinder = dataBinder;
    }

    /**
     * Each call overwrites all eight fields, including a questionId set earlier through
     * setQuestionId.
     */
    public void setArguments(Bundle bundle) {
        this.bundle = bundle;

        readArguments();
    }

    /**
     * To override the id taken from the Bundle, call this after setArguments.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;

    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onFinish() {

    }

}
