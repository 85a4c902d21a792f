/*
 * Collects view-definition classes in a static list shared across the process; setView appends a
 * class only if it is not already present, so the list keeps first-registration order without
 * duplicates.
 */
package com.qualerel.database.view;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame Database增加数据库视图的实现类
 */
public class ViewCreater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and static, so any code can read or change it directly, bypassing the duplicate check
     * in setView.
     */
    public static List<Class<? extends IViewerSql>> VIEW_CLS_LIST = new ArrayList<Class<? extends IViewerSql>>();

    public static void createViews(SQLiteDatabase db) {
    }

    /**
     * 数据库的视图设置
     */
    public static void setView(Class<? extends IViewerSql> cls) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] {
            cls
        }, null, changeQuickRedirect, true, 33391, new Class[] {
            Class.class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        if (VIEW_CLS_LIST.contains(cls)) {
            return;
        }
        VIEW_CLS_LIST.add(cls);
    }
}
