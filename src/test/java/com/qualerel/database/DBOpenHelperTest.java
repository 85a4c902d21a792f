/*
 * Checks DBOpenHelper's preset copy and version upgrades on one user database reopened at versions
 * 1, 3 and 4. A preset database built in the cache directory is passed as a stream to a
 * PresetAction, whose migrations copy its rows into the new database. Later helpers register
 * VersionUpgrade classes per version, and the third also names an agreement package. The rows each
 * step writes into the step table show which steps ran and from which old version. Each helper is
 * closed before the next one opens, so the next one reopens the same file.
 */
package com.qualerel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.qualerel.database.preset.PresetAction;
import com.qualerel.database.preset.PresetMigration;
import com.qualerel.database.upgrade.VersionUpgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Fails before copying anything; the migrations after it still run. */
    public static class BrokenMigration extends PresetMigration {
        @Override
        public boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase userDB) {
            presetDB.execSQL("select * from missing_table");
            return true;
        }
    }

    public static class CityMigration extends PresetMigration {
        @Override
        public boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase userDB) {
            // Copies each city name from the preset database into the user database, using a bound
            // argument.
            Cursor c = presetDB.rawQuery("select name from city", null);
            while (c.moveToNext()) {
                userDB.execSQL("insert into city(name) values(?)", new Object[]{c.getString(0)});
            }
            c.close();
            return true;
        }
    }

    public static class Step2 extends VersionUpgrade {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            // Records the old version, so the test can see which version the upgrade started from.
            db.execSQL("insert into step(name) values(?)", new Object[]{"mapped2 from " + oldVersion});
        }
    }

    public static class BrokenStep3 extends VersionUpgrade {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            db.execSQL("insert into missing_table values(1)");
        }
    }

    /** Registered for 4, but the agreement package's VersionUpgrade4 takes precedence. */
    public static class MappedStep4 extends VersionUpgrade {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            db.execSQL("insert into step(name) values('mapped4')");
        }
    }

    /**
     * Every version uses the same file name, so each helper reopens the database the previous one
     * left. attachTables defines the city and step tables.
     */
    private DBOpenHelper helper(int version) {
        return new DBOpenHelper(context, "user.db", null, version) {
            @Override
            public void attachTables(SQLiteDatabase db) {
                db.execSQL("create table city(name text)");
                db.execSQL("create table step(name text)");
            }
        };
    }

    /**
     * Returns the first column of every row of the query in cursor order, then closes the cursor.
     */
    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    @Test
    public void createCopiesPresetRowsAndUpgradeRunsStepsInOrder() throws Exception {
        File source = new File(context.getCacheDir(), "source.db");
        SQLiteDatabase preset = SQLiteDatabase.openOrCreateDatabase(source, null);
        preset.execSQL("create table city(name text)");
        preset.execSQL("insert into city(name) values('Suzhou')");
        preset.close();

        DBOpenHelper first = helper(1);
        PresetAction action = new PresetAction(context);
        action.setPresetByStream(new FileInputStream(source));
        action.addPresetMigration(BrokenMigration.class);
        action.addPresetMigration(CityMigration.class);
        first.addPresetAction(action);
        // The Suzhou row arrives even though BrokenMigration runs first.
        assertEquals(List.of("Suzhou"), column(first.database(), "select name from city"));
        // The preset copy stored under PRESET_DB_STORAGE is gone once the migrations have run.
        assertFalse(context.getDatabasePath(PresetAction.PRESET_DB_STORAGE).exists());
        first.close();

        DBOpenHelper second = helper(3);
        second.addVersionUpgrade(2, Step2.class);
        second.addVersionUpgrade(3, BrokenStep3.class);
        // Going from version 1 to 3 runs step 2 with old version 1; step 3's failing insert leaves
        // no row.
        assertEquals(List.of("mapped2 from 1"), column(second.database(), "select name from step"));
        second.close();

        DBOpenHelper third = helper(4);
        third.addVersionUpgrade(4, MappedStep4.class);
        third.setAgreementUpgradePackageName("com.qualerel.database");
        // "agreement4 from 3" shows that the third helper started from version 3, so the stored
        // version reached 3 even though step 3 failed. MappedStep4 adds no row, and ordering by
        // rowid keeps the rows in insertion order.
        assertEquals(List.of("mapped2 from 1", "agreement4 from 3"),
                column(third.database(), "select name from step order by rowid"));
        third.close();
    }
}
