/*
 * Maps TrainOrder beans to the twelve-column TRAIN_ORDER table for greenDAO. createTable, the
 * Properties ordinals, bindValues and readEntity all follow one column order, from _id through
 * EXPIRE_DATE_TIME. greenDAO builds its statements and reads rows back in that order, so a new
 * column has to be added to all four at the same position. Every column but _id is nullable, and a
 * null field round-trips as SQL NULL.
 */
package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.table.TrainOrder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TRAIN_ORDER".
 */
public class TrainOrderDao extends AbstractDao<TrainOrder, Long> {
    public static final String TABLENAME = "TRAIN_ORDER";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public static final Property OrderSerId = new Property(2, String.class, "orderSerId", false, "ORDER_SER_ID");
        /**
         * The three time columns are Long properties stored as SQLite INTEGER, so queries sort and
         * compare them as numbers.
         */
        public static final Property BookDateTime = new Property(3, Long.class, "bookDateTime", false, "BOOK_DATE_TIME");
        public static final Property FromDateTime = new Property(4, Long.class, "fromDateTime", false, "FROM_DATE_TIME");
        public static final Property TrainNo = new Property(5, String.class, "trainNo", false, "TRAIN_NO");
        public static final Property FromCn = new Property(6, String.class, "fromCn", false, "FROM_CN");
        public static final Property ToCn = new Property(7, String.class, "toCn", false, "TO_CN");
        /**
         * Price is kept as text, exactly as given, and not as a number.
         */
        public static final Property Price = new Property(8, String.class, "price", false, "PRICE");
        public static final Property OrderStateCode = new Property(9, String.class, "orderStateCode", false, "ORDER_STATE_CODE");
        public static final Property OrderState = new Property(10, String.class, "orderState", false, "ORDER_STATE");
        public static final Property ExpireDateTime = new Property(11, Long.class, "expireDateTime", false, "EXPIRE_DATE_TIME");
    }

    public TrainOrderDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true lets DatabaseHelper run this each time it first builds the DAO, without
        // touching rows already saved.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TRAIN_ORDER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"ORDER_ID\" TEXT,"
                + "\"ORDER_SER_ID\" TEXT,"
                + "\"BOOK_DATE_TIME\" INTEGER,"
                + "\"FROM_DATE_TIME\" INTEGER,"
                + "\"TRAIN_NO\" TEXT,"
                + "\"FROM_CN\" TEXT,"
                + "\"TO_CN\" TEXT,"
                + "\"PRICE\" TEXT,"
                + "\"ORDER_STATE_CODE\" TEXT,"
                + "\"ORDER_STATE\" TEXT,"
                + "\"EXPIRE_DATE_TIME\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrainOrder entity) {
        // This is needed because the compiled statement is reused: a field left null would
        // otherwise be sent with the value bound for the previous order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one. With a null id the column stays
            // NULL and SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        String orderSerId = entity.getOrderSerId();
        if (orderSerId != null) {
            stmt.bindString(3, orderSerId);
        }
        Long bookDateTime = entity.getBookDateTime();
        if (bookDateTime != null) {
            // The Long fields are unboxed only after the null check, since passing a null Long to
            // bindLong would throw.
            stmt.bindLong(4, bookDateTime);
        }
        Long fromDateTime = entity.getFromDateTime();
        if (fromDateTime != null) {
            stmt.bindLong(5, fromDateTime);
        }
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(6, trainNo);
        }
        String fromCn = entity.getFromCn();
        if (fromCn != null) {
            stmt.bindString(7, fromCn);
        }
        String toCn = entity.getToCn();
        if (toCn != null) {
            stmt.bindString(8, toCn);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(9, price);
        }
        String orderStateCode = entity.getOrderStateCode();
        if (orderStateCode != null) {
            stmt.bindString(10, orderStateCode);
        }
        String orderState = entity.getOrderState();
        if (orderState != null) {
            stmt.bindString(11, orderState);
        }
        Long expireDateTime = entity.getExpireDateTime();
        if (expireDateTime != null) {
            stmt.bindLong(12, expireDateTime);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so _id is read there and
        // the other fields at offset+1 to offset+11.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected TrainOrder readEntity(Cursor cursor, int offset) {
        // Starts from the no-argument constructor and delegates the column reading to the
        // three-argument readEntity, so both paths stay identical.
        TrainOrder entity = new TrainOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TrainOrder entity, int offset) {
        // Example: with offset 0, a NULL in column 3 (BOOK_DATE_TIME) gives a null bookDateTime
        // and not 0, because isNull is checked before getLong.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderSerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookDateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromDateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTrainNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromCn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToCn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrderStateCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrderState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExpireDateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(TrainOrder entity, long rowId) {
        // Stores the new row id in the bean, so a later update or delete by key reaches the row
        // just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(TrainOrder entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
