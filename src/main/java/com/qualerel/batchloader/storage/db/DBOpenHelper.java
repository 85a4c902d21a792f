/*
 * Opens the batch-load.db database at schema version 2. It creates the batch table through
 * BatchInfoDao on first open and rebuilds it when the stored version differs. SQLiteOpenHelper
 * chooses which callback runs the first time a database is requested.
 */
package com.qualerel.batchloader.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "batch-load.db";
    private static final int DATABASE_VERSION = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DBOpenHelper(Context context) {
        // This version is what SQLiteOpenHelper compares with the stored one; raising it sends
        // existing databases through onUpgrade.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (PatchProxy.proxy(new Object[]{database}, this, changeQuickRedirect, false, 32988, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        BatchInfoDao.createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Object[] args = {database, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = SQLiteDatabase.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 32989, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Stored batches are discarded on any schema upgrade.
        BatchInfoDao.dropTable(database);
        // Recreating right after the drop leaves an empty table with the current columns.
        BatchInfoDao.createTable(database);
    }
}
