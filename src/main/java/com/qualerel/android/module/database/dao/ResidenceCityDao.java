/*
 * Maps ResidenceCity beans to the RESIDENCE_CITY table for greenDAO. createTable makes the table,
 * bindValues writes a bean's fields into a statement, and readKey and the two readEntity methods
 * turn a cursor row back into a bean. All of them share one column order, _id, CITY_ID, CITY_NAME,
 * and the Properties ordinals must stay in step with it.
 */
package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.table.ResidenceCity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RESIDENCE_CITY".
 */
public class ResidenceCityDao extends AbstractDao<ResidenceCity, Long> {
    public static final String TABLENAME = "RESIDENCE_CITY";

    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset+n and bound at index n+1; for example
         * CityName, ordinal 2, is read at offset+2 and bound at 3.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public static final Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
    }

    public ResidenceCityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, as DatabaseHelper passes it, this runs on each first DAO use and
        // leaves an existing table and its rows alone.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RESIDENCE_CITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"CITY_ID\" TEXT,"
                + "\"CITY_NAME\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ResidenceCity entity) {
        // The statement is reused across entities, so clearing it makes a null field go in as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ResidenceCity readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity, so both read paths fill the same fields.
        ResidenceCity entity = new ResidenceCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ResidenceCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ResidenceCity entity, long rowId) {
        // Writes the row id that SQLite assigned back into the bean, so a later update or delete
        // of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ResidenceCity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
