/*
 * Serializable holder for an issued amount, its JinfuCardInfo detail list, a wait time, a rules
 * link and app rebate fields, all strings except the list.
 */
package com.qualerel.android.module.pay.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class JinfuCardBalance implements Serializable {
    // 发放金额标题
    public String couponAmount;
    // 发放金额描述
    public ArrayList<JinfuCardInfo> baInfos;
    // 发放时间
    public String waitMiSecound;
    // 使用说明-跳转链接
    public String regulation;
    //App后返信息
    public String appDiscountTitle;
    //App后返金额
    public String appDiscountAmount;
    //是否可返利
    public String canLifan;
}
