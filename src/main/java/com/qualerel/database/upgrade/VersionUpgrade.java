package com.qualerel.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * One upgrade step of DBOpenHelper. A step is registered for its target version with
 * addVersionUpgrade, or found as the class named VersionUpgrade + version in the agreement
 * package; either way it is created with newInstance, so it needs an accessible no-argument
 * constructor.
 */
public abstract class VersionUpgrade {

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
}
