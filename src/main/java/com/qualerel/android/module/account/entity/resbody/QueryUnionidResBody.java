/*
 * Response holder pairing a unionId with the list of memberIds returned for it.
 */
package com.qualerel.android.module.account.entity.resbody;

import java.util.ArrayList;

/**
 * 获取UnionId 返回
 */
public class QueryUnionidResBody {

    public ArrayList<String> memberIds;// 返回的memberId列表
    public String unionId;// 返回的unionid
}
