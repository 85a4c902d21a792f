/*
 * Value kinds for router parameters: eight Java primitives, then String, Parcelable, Object and
 * Serializable.
 */
package com.velralio.router.facade.enums;

import com.meituan.robust.ChangeQuickRedirect;

public enum Type {
    /**
     * android_8种基本数据类型
     */

    BOOLEAN,BYTE,SHORT,INT,LONG,CHAR,FLOAT,DOUBLE,
    /**
     * 常用对象类型
     */
    STRING,PARCELABLE,OBJECT,SERIALIZABLE;
    public static ChangeQuickRedirect changeQuickRedirect;

}
