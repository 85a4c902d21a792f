/*
 * Stores objects as JSON rows in the table hotel_appose_apiculture of one shared database and
 * reads them back as ApposeApicultureEntity objects. openDatabase must run first, because it fills
 * the static database field that every other method uses. deleteRecord, loadRecords, insertRecord
 * and trimRecords act only when HotelDotUtils.isTypeEnabled(4L, type) is true. Inserts run on a
 * new background thread and then trim the table to the newest 2000 rows by time. checkRecords and
 * closeDatabase close the database, and the isOpen-guarded methods then do nothing until
 * openDatabase runs again.
 */
package com.fenvadex.module.hotel.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntity;
import com.fenvadex.module.hotel.utils.HotelDotUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SQLiteManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every method. It is replaced on each openDatabase call and stays non-null after it
     * is closed, so callers check isOpen as well as null.
     */
    public static SQLiteDatabase database;

    /**
     * Created once with version 1. Later openDatabase calls reuse this helper, so the dbName they
     * pass is ignored.
     */
    private static MySQLiteOpenHelper openHelper;


    public static synchronized SQLiteDatabase openDatabase(String dbName) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dbName}, null, changeQuickRedirect, true, 14713, new Class[]{String.class}, SQLiteDatabase.class);

        if (proxyResult.isSupported) {
            return (SQLiteDatabase) proxyResult.result;
        }

        if (openHelper == null) {

            openHelper = new MySQLiteOpenHelper(BaseApplication.getContext(), dbName, null, 1);

        }
        // getWritableDatabase runs on every call, which reopens the database after closeDatabase
        // or checkRecords has closed it.
        database = openHelper.getWritableDatabase();
        return database;
    }

    public static void deleteRecord(long type) {


        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 14715, new Class[]{long.class}, Void.TYPE).isSupported) {

            return;
        }


        if (database != null && database.isOpen()) {
            // With where set to {"1"}, this removes only the row whose cin key is 1.
            String clause = "cin" + "=?";
            String[] where = {"1"};
            if (HotelDotUtils.isTypeEnabled(4L, type)) {
                // For any non-null database this test is false, so the NBSSQLiteInstrumentation
                // call is the one that runs. The same pattern repeats in every database call
                // below.
                if (!(database instanceof SQLiteDatabase)) {
                    database.delete("hotel_appose_apiculture", clause, where);
                } else {
                    NBSSQLiteInstrumentation.delete(database, "hotel_appose_apiculture", clause, where);
                }
            }
        }
    }

    public static void resetRecords() {


        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14716, new Class[]{}, Void.TYPE).isSupported) {

            return;
        }


        if (database != null && database.isOpen()) {
            ContentValues values = new ContentValues();
            String clause = "cin" + "=?";
            String[] where = {"1"};
            if (!(database instanceof SQLiteDatabase)) {
                database.update("hotel_appose_apiculture", values, clause, where);
            } else {
                NBSSQLiteInstrumentation.update(database, "hotel_appose_apiculture", values, clause, where);
            }
        }
    }

    public static synchronized void checkRecords() {


        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14717, new Class[]{}, Void.TYPE).isSupported) {

            return;
        }


        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("hotel_appose_apiculture", new String[]{"cin", "appose_apiculture"},
                    "cin" + "=?",
                    new String[]{"1"}, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(database, "hotel_appose_apiculture", new String[]{"cin", "appose_apiculture"},
                    "cin" + "=?",
                    new String[]{"1"}, null, null, null);
        }
        // Closing the shared database here makes the isOpen-guarded methods skip their work until
        // openDatabase is called again.
        cursor.close();
        database.close();
    }

    public static synchronized List<Object> loadRecords(long type) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 14718, new Class[]{long.class}, List.class);

        if (proxyResult.isSupported) {
            return (List<Object>) proxyResult.result;
        }


        List<Object> records = new ArrayList<Object>();
        // Returns an empty list when the database is missing or closed, or when the type is not
        // enabled.
        if (database != null && database.isOpen() && HotelDotUtils.isTypeEnabled(4L, type)) {
            Cursor cursor = null;
            try {
                // Reads every row with no filter and no order, so the list follows whatever order
                // SQLite returns.
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.query("hotel_appose_apiculture", new String[]{"cin", "appose_apiculture"},
                            null,
                            null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(database, "hotel_appose_apiculture", new String[]{"cin", "appose_apiculture"},
                            null,
                            null, null, null, null);
                }
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("cin");
                    int personId = cursor.getInt(index);
                    int contentIndex = cursor.getColumnIndex("appose_apiculture");
                    String contentStr = cursor.getString(contentIndex);
                    // Each appose_apiculture value is the JSON that insertRecord wrote. It is
                    // mapped to ApposeApicultureEntity whatever kind of object was originally
                    // stored.
                    JSONObject object = JSON.parseObject(contentStr);
                    ApposeApicultureEntity dto = JSON.toJavaObject(object, ApposeApicultureEntity.class);
                    records.add(dto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return records;
    }

    public static void insertRecord(final long type, final Object object) {

        if (PatchProxy.proxy(new Object[]{type, object}, null, changeQuickRedirect, true, 14714, new Class[]{long.class, Object.class}, Void.TYPE).isSupported) {

            return;
        }


        if (database != null && database.isOpen() && HotelDotUtils.isTypeEnabled(4L, type)) {
            // Each call starts a fresh thread and returns before the row is written. The null,
            // isOpen and type checks run on the caller's thread before the thread starts.
            new Thread() {
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14723, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Takes the same class lock as the static synchronized methods, so the create,
                    // insert and trim steps run without another synchronized method in between.
                    synchronized (SQLiteManager.class) {
                        if (!(database instanceof SQLiteDatabase)) {
                            // Creates the table on the first insert. cin is an autoincrement
                            // integer key, appose_apiculture holds the JSON text, and time holds
                            // the insert time in milliseconds.
                            database.execSQL("create table if not exists " + "hotel_appose_apiculture"
                                    + "(" + "cin" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                    + "appose_apiculture" + " varchar," + "time" + " long)");
                        } else {
                            NBSSQLiteInstrumentation.execSQL(database, "create table if not exists " + "hotel_appose_apiculture"
                                    + "(" + "cin" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                    + "appose_apiculture" + " varchar," + "time" + " long)");
                        }
                        ContentValues values = new ContentValues();
                        values.put("time", System.currentTimeMillis());
                        values.put("appose_apiculture", JSON.toJSONString(object));
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert("hotel_appose_apiculture", null, values);
                        } else {
                            NBSSQLiteInstrumentation.insert(database, "hotel_appose_apiculture", null, values);
                        }
                        // Passes 4L rather than type, so the isTypeEnabled check inside
                        // trimRecords uses 4L for both arguments. The class lock is already held,
                        // and Java monitors are re-entrant, so this call does not block.
                        trimRecords(4L);
                    }
                }
            }.start();
        }

    }

    public static synchronized void trimRecords(final long type) {


        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 14722, new Class[]{long.class}, Void.TYPE).isSupported) {

            return;
        }


        if (database != null && database.isOpen() && HotelDotUtils.isTypeEnabled(4L, type)) {
            // keep only the newest 2000 rows
            String sql = "delete from " + "hotel_appose_apiculture" +
                    " where  (select count(rowid) from " + "hotel_appose_apiculture" +
                    " )> 2000 and " +
                    " rowid in (select rowid from " + "hotel_appose_apiculture" +
                    " order by time desc limit (select count(rowid) from " +
                    "hotel_appose_apiculture" + ") offset 2000 )";
            // Example: with 2005 rows the count test passes, the subquery skips the 2000 newest
            // rows by time, and the 5 oldest are deleted. With 2000 rows or fewer, nothing is
            // deleted.
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, sql);
            }
        }
    }

    public static synchronized void closeDatabase() {


        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14721, new Class[]{}, Void.TYPE).isSupported) {

            return;
        }


        // Leaves the static field pointing at the closed database; openDatabase reopens it through
        // the helper.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public static synchronized void dropTable(final String tableName) {


        if (PatchProxy.proxy(new Object[]{tableName}, null, changeQuickRedirect, true, 14720, new Class[]{String.class}, Void.TYPE).isSupported) {

            return;
        }

        if (database != null && database.isOpen()) {
            // There is no IF EXISTS, so dropping a table that does not exist makes execSQL throw
            // an SQLException to the caller.
            String sql = "DROP TABLE " + tableName;

            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, sql);
            }
        }
    }

    public static void clearTable(String tableName) {


        if (PatchProxy.proxy(new Object[]{tableName}, null, changeQuickRedirect, true, 14719, new Class[]{String.class}, Void.TYPE).isSupported) {

            return;
        }

        if (database != null && database.isOpen()) {
            // Removes every row but keeps the table. Unlike dropTable, this method is not
            // synchronized, so it does not take the class lock.
            String sql = "DELETE FROM " + tableName;
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, sql);
            }
        }
    }
}
