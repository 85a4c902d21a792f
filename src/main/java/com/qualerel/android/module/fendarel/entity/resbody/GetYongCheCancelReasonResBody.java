/*
 * A Serializable holder for a prompt text and a list of cancel reason strings; both start as null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 获取用车取消原因实体
 */
public class GetYongCheCancelReasonResBody implements Serializable {

    public String cancelCopy; // 提示文案
    public ArrayList<String> cancelReasonList; // 原因列表

}
