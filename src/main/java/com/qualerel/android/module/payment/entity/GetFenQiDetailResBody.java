/*
 * Response body pairing a list, initialised empty rather than null, with a notice text.
 */
package com.qualerel.android.module.payment.entity;

import java.util.ArrayList;

/**
 * 拆分详情
 */
public class GetFenQiDetailResBody {

    public ArrayList<FenQiListObject> list = new ArrayList<FenQiListObject>();
    public String notice;

}
