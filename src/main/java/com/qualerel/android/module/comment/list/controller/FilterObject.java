/*
 * One option of a comment filter: title is the text shown on its tab, and refreshTabList sets it
 * to the filter name and clears value for unselected filters. isTitleEmpty is true for a null or
 * empty title.
 */
package com.qualerel.android.module.comment.list.controller;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于筛选 实体类
 */
public class FilterObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;//筛选标题
    public int index;//筛选的索引
    public String value;

    public boolean isTitleEmpty(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21366, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else{
            return TextUtils.isEmpty(title);
        }
    }
}
