/*
 * Carries the ask screens' parameters between activities as Intent string extras. A set of shared
 * key constants is used by three helpers: one copies extras into an AskBundleInfo, one writes the
 * product subset back into an Intent, and one fills default product extras. Reading and writing
 * use the same constants, so changing a key changes both sides.
 */
package com.qualerel.android.module.ask.data;

import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.ask.entity.model.AskBundleInfo;

/**
 * Description:获取列表页预设参数
 */
public class AskBundleConstant {

    //region 全局参数
    public static final String projectTagKey = "projectTag";
    public static final String productIdKey = "productId";
    public static final String productNameKey = "productName";
    public static final String productTypeKey = "productType";
    public static final String wmGuidKey = "wmGuid";//详情获取 问大家Id
    public static final String dpIdKey = "dpId";//详情获取 点评Id
    public static final String fromPushKey = "fromPush";
    public static final String fromTabKey = "fromTab";
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String actionTypeKey = "actionType";
    public static final String actionToAnswerValue = "actionToAnswer";
    public static final String fromTypeKey = "fromType";//来源类型
//endregion

    /**
     * 接盘参数 解析
     */
    public static AskBundleInfo parseBundleInfo(AskBundleInfo bundleInfo, Intent getIntent) {
        // A null bundleInfo is replaced by a new instance, so the result is never null. When the
        // Intent is null, that instance comes back with its fields as they were.
        if (bundleInfo == null) bundleInfo = new AskBundleInfo();
        if (null == getIntent) return bundleInfo;

        // Each field is overwritten with its extra. A missing extra therefore sets the field to
        // null and drops any value the passed bundleInfo already held.
        bundleInfo.projectTag = getIntent.getStringExtra(projectTagKey);
        bundleInfo.productId = getIntent.getStringExtra(productIdKey);
        bundleInfo.wmGuid = getIntent.getStringExtra(wmGuidKey);
        bundleInfo.dpId = getIntent.getStringExtra(dpIdKey);

        // The two ids fill each other in. With dpId "88" and wmGuid missing, both become "88", and
        // the second check finds dpId non-empty and does nothing. If both are empty, both stay as
        // they are.
        if (TextUtils.isEmpty(bundleInfo.wmGuid)) bundleInfo.wmGuid = bundleInfo.dpId;
        if (TextUtils.isEmpty(bundleInfo.dpId)) bundleInfo.dpId = bundleInfo.wmGuid;

        bundleInfo.productName = getIntent.getStringExtra(productNameKey);
        bundleInfo.productType = getIntent.getStringExtra(productTypeKey);

        // Calling equals on the constant keeps a missing actionType (null) from throwing.
        // isToAnswer is true only for the exact value actionToAnswer.
        bundleInfo.isToAnswer = actionToAnswerValue.equals(getIntent.getStringExtra(actionTypeKey));
        bundleInfo.fromType = getIntent.getStringExtra(fromTypeKey);

        return bundleInfo;
    }

    /**
     * 带到下一个界面的参数 构造
     */
    public static Intent buildIntent(Intent intent, AskBundleInfo bundleInfo) {
        // Without a bundleInfo this returns null and leaves any passed intent untouched, so
        // callers must check the result.
        if (bundleInfo == null) return null;
        if (intent == null) intent = new Intent();

        // Only the four product fields are forwarded; wmGuid, dpId, isToAnswer and fromType do not
        // reach the next screen. Null fields are still put as extras.
        intent.putExtra(projectTagKey, bundleInfo.projectTag);
        intent.putExtra(productIdKey, bundleInfo.productId);
        intent.putExtra(productNameKey, bundleInfo.productName);
        intent.putExtra(productTypeKey, bundleInfo.productType);

        return intent;
    }

    /**
     * 放默认的产品
     */
    public static void putDefaultProductExtras(Intent intent) {
        if (null == intent) {
            return;
        }
        // Fixed values replace any existing extras under these keys; productType is left as it
        // was.
        intent.putExtra(projectTagKey, "jingqu");
        intent.putExtra(productIdKey, "24733");
        intent.putExtra(productNameKey, "苏州摩天轮");
    }

}
