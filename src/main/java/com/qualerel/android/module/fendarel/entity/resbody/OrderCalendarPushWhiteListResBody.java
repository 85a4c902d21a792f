/*
 * Holds a single string field, orderWhite, which starts as null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description OrderCalendarPushWhiteListResBody
 *
 */
public class OrderCalendarPushWhiteListResBody {
    public String orderWhite;
}
