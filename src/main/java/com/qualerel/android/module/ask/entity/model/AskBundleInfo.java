/*
 * Plain holder for ask page parameters; its projectTag and productId together make the
 * ProjectInfoCache key.
 */
package com.qualerel.android.module.ask.entity.model;

public class AskBundleInfo {
    public boolean isToAnswer;

    public String fromType;
    public String productId;
    public String productType;
    public String projectTag;

    /**
     * 产品名称
     */
    public String productName;

    public String wmGuid;

    public String dpCruiseId;
    public String dpId;

}
