/*
 * Plain holder for one express progress entry: remark, address and time strings.
 */
package com.qualerel.android.module.member.entity.obj;

/**
 * @Description: 快递编号进度...
 */

public class ExpressProgressObject {
    public String expressRemark;
    public String expressAddress;
    public String expressTime;
}
