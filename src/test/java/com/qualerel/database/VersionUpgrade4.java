/*
 * Version 4 upgrade step. It inserts a step row such as "agreement4 from 3", which records the old
 * version it ran from.
 */
package com.qualerel.database;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;

/** Found by name through DBOpenHelper.setAgreementUpgradePackageName("com.qualerel.database"). */
public class VersionUpgrade4 extends VersionUpgrade {
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        db.execSQL("insert into step(name) values(?)", new Object[]{"agreement4 from " + oldVersion});
    }
}
