/*
 * Wraps the generated events table. insertEvent stores one encoded event string per row,
 * queryEvents reads every row back as a map, clear empties the table and count reports its size.
 * Each method catches database errors and logs them through BaseRemoteService.logException.
 * Callers therefore get an empty or partial list, no change, or -1 instead of an exception.
 */
package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.dao.SaviorEvents;
import com.velralio.android.tracelessdot.dao.SaviorEventsDao;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaviorEventsAccessDao {

    private static final String TAG = "SaviorEventsAccessDao";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SaviorEventsDao dao;

    public SaviorEventsAccessDao(SaviorEventsDao eventsDao) {
        dao = eventsDao;
    }

    public void insertEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4966,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty events are ignored, so no blank row is stored.
        if (TextUtils.isEmpty(event)) return;
        SaviorEvents saviorEvents = new SaviorEvents();
        saviorEvents.setEvent(event);
        try {
            dao.insert(saviorEvents);
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
    }

    public ArrayList<HashMap> queryEvents() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4967,
                new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList events = new ArrayList<HashMap>();
        try {
            // Reads all rows at once, with no limit or ordering.
            List<SaviorEvents> savEvents = dao.queryBuilder().list();
            for (SaviorEvents savior : savEvents) {
                try {
                    String content = savior.getEvent();
                    // Rows written by SaviorEventsQueue are Base64 encoded; content that
                    // Utils.isBase64 rejects is parsed as plain JSON.
                    if (Utils.isBase64(content)) {
                        content = new String(Base64.decode(content), Charset.defaultCharset());
                    }
                    HashMap event = JsonService.fromJson(content, HashMap.class);
                    // Adds the row id under "cin", so each drained event still carries its local
                    // row key.
                    event.put("cin", savior.getId());
                    events.add(event);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            // If the query itself fails, whatever was collected so far is returned, possibly
            // nothing.
            BaseRemoteService.logException(TAG, e);
        }
        return events;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4968,
                new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Deletes every row, not only the rows returned by an earlier queryEvents.
            dao.deleteAll();
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
    }

    public long count() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // -1 signals a failed count, distinct from 0 for an empty table.
        long count = -1;
        try {
            count = dao.count();
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
        return count;
    }
}
