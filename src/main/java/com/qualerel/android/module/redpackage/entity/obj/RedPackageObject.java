package com.qualerel.android.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * One red package of the member: its amount off an order of its project priced at least useLimit
 * ("0" for no lower limit), usable until endDate (yyyy-MM-dd).
 */
public class RedPackageObject implements Serializable {
    public String redPackageId;
    public String title;
    public String amount;
    public String useLimit;
    public String projectTag;
    public String endDate;
}
