/*
 * Builds a new preset database open helper on each call. The helper is set to version 16, gets a
 * preset action that loads data from the raw tongcheng resource, and is given a package name to
 * search for upgrade agreements.
 */
package com.qualerel.android.initializer.app.database;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.R;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.database.preset.PresetAction;

/**
 * 数据库帮助类
 */
public class DBOpenHelperBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the helper as its database version.
     */
    public static final int DB_VERSION = 16;

    public static DatabaseHelper.PresetDBOpenHelper buildPresetDBOpenHelper(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18285, new Class[]{Context.class}, DatabaseHelper.PresetDBOpenHelper.class);
        if (proxy.isSupported) {
            return (DatabaseHelper.PresetDBOpenHelper) proxy.result;
        }
        DatabaseHelper.PresetDBOpenHelper presetDBOpenHelper = new DatabaseHelper.PresetDBOpenHelper(context, DB_VERSION);

        // The preset action gets the application object rather than the context passed to this
        // method.
        PresetAction presetAction = new PresetAction(TongChengApplication.getApplication());
        presetAction.setPresetByRaw(R.raw.tongcheng);
        presetDBOpenHelper.addPresetAction(presetAction);

        // The package is given as a plain string, so renaming that package will not update this
        // value.
        presetDBOpenHelper.setAgreementUpgradePackageName("com.qualerel.android.initializer.app.database.upgrade");
        return presetDBOpenHelper;
    }
}
