package com.qualerel.android.module.database;

import android.content.Context;

import com.qualerel.database.DBOpenHelper;

/**
 * Holds the app's database helper. AppInitializer sets it at start; init opens the database, which
 * creates or upgrades it and copies in the preset data.
 */
public class DatabaseHelper {

    public static final String DB_NAME = "tongcheng.db";

    private static PresetDBOpenHelper openHelper;

    private DatabaseHelper() {
    }

    public static void setOpenHelper(PresetDBOpenHelper helper) {
        openHelper = helper;
    }

    public static void init() {
        openHelper.database();
    }

    /**
     * The helper of the app's database file, seeded from the preset actions added to it.
     */
    public static class PresetDBOpenHelper extends DBOpenHelper {
        public PresetDBOpenHelper(Context context, int version) {
            super(context, DB_NAME, null, version);
        }
    }
}
