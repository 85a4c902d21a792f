/*
 * Maps SeckillAlarm beans, an id and an activity url, to the SECKILL_ALARM table for greenDAO.
 * createTable, the statement binding and the cursor reading all keep the same column order: _id
 * first, ACTIVITY_URL second.
 */
package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.table.SeckillAlarm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SECKILL_ALARM".
 */
public class SeckillAlarmDao extends AbstractDao<SeckillAlarm, Long> {
    public static final String TABLENAME = "SECKILL_ALARM";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ActivityUrl = new Property(1, String.class, "activityUrl", false, "ACTIVITY_URL");
    }

    public SeckillAlarmDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // AUTOINCREMENT keeps SQLite from handing out a deleted alarm's id again, so a stored id
        // points at one alarm or at none.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SECKILL_ALARM\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ACTIVITY_URL\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SeckillAlarm entity) {
        // Clearing first matters because the statement is reused; without it, an alarm with no url
        // would be written with the url bound for the one before.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(2, activityUrl);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SeckillAlarm readEntity(Cursor cursor, int offset) {
        // Builds the bean in one step through its two-argument constructor. The other readEntity
        // fills an existing bean from the same columns, so a new column has to be added to both.
        return new SeckillAlarm(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(Cursor cursor, SeckillAlarm entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setActivityUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SeckillAlarm entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SeckillAlarm entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
