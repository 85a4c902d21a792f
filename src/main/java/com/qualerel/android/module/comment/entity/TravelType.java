/*
 * Lists travel purposes. Each constant pairs a display label with a numeric type code that is
 * stored as a string, and both values are public mutable fields that the getters read back.
 */
package com.qualerel.android.module.comment.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public enum TravelType implements Serializable {
    BUSINESS("商务出游", "1"),
    PARENT_CHILD("亲子出游", "2"),
    /**
     * Shares code "2" with PARENT_CHILD, so a lookup by type code alone cannot tell these two
     * constants apart.
     */
    PARENT_CHILD_1("家庭亲子", "2"),
    FAMILY("家庭出游", "3"),
    FRIEND("朋友团体", "4"),
    ALONE("独自出游", "5"),
    Agent("代人预订", "6"),
    LOVERS("情侣出游", "7"),
    OTHERS("其他", "8"),
    HOLIDAY("旅游度假", "9"),
    RELATIVE_VISITING("探亲访友", "10"),
    ACTIVITY("活动组织应酬", "11"),
    BACK_HOME("返乡", "12"),
    ATTEND_SCHOOL("求学", "13");
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mName;

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String mType;

    TravelType(String name, String type) {
        mName = name;
        mType = type;
    }

    /**
     * Overwrites the label and code of this constant, and because each enum constant is one shared
     * instance, every holder of it sees the change.
     */
    public void setTravelType(String name, String type) {
        mName = name;
        mType = type;
    }

}
