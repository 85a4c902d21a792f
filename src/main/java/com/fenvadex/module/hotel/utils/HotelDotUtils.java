package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.sqlite.SQLiteManager;

/**
 * The hotel pages' user events ("dots"): each is kept in the dot store (SQLiteManager's table) for
 * its type of events.
 */
public class HotelDotUtils {
    /** The database of the dot store. */
    public static final String DOT_DB_NAME = "hotel_appose_apiculture.db";

    /** The page type of a page: its class's simple name. */
    public static String getPageType(String pageName) {
        return pageName == null ? "" : pageName;
    }

    /** Whether the events of type are among the enabled types (a bit set of types). */
    public static boolean isTypeEnabled(long enabledTypes, long type) {
        return (enabledTypes & type) != 0;
    }

    /** Keeps the event in the dot store of its type. */
    public static void sendDotEvent(long type, Object event) {
        if (SQLiteManager.database == null || !SQLiteManager.database.isOpen()) {
            SQLiteManager.openDatabase(DOT_DB_NAME);
        }
        SQLiteManager.insertRecord(type, event);
    }
}
