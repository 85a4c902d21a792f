package com.qualerel.android.module.localpush;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.SeckillAlarmDao;
import com.qualerel.android.module.database.table.SeckillAlarm;

import java.util.List;

/**
 * Helper class to access the SeckillAlarm database.
 */
public class SeckillAlarmDaoUtils {
	/**
	 * Each instance takes its dao from the shared DatabaseHelper, so callers create one per
	 * operation.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private SeckillAlarmDao alarmDao;

	public SeckillAlarmDaoUtils() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		alarmDao = dbHelper.getSeckillAlarmDao();
	}

	/**
	 * Insert alarm url into db
	 * 
	 * @param alarmUrl
	 * @return the id of inserted row.
	 */
	public int insertAlarm(String alarmUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{alarmUrl}, this, changeQuickRedirect, false, 22588,
				new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		SeckillAlarm alarm = new SeckillAlarm();
		alarm.setActivityUrl(alarmUrl);
		long alarmId = alarmDao.insert(alarm);
		return (int) alarmId;
	}

	/**
	 * Delete a alarm from db, specifying by id.
	 * 
	 * @param id the key of seckill alarm
	 */
	public void deleteAlarm(long id) {
		if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 22592,
				new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		alarmDao.deleteByKey(id);
	}

	/**
	 * get alarm count from db.
	 * 
	 * @return alarms count scheduled.
	 */
	public int getAlarmCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22589,
				new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return (int) alarmDao.queryBuilder().buildCount().count();
	}
	
	/**
	 * Find a alarm from db
	 * 
	 * @param alarmUrl alarm url, a router url rather than a specific alarm trigger url
	 * 
	 * @return alarm id in db, or -1 if none is found
	 */
	public long findAlarmIdByUrl(String alarmUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{alarmUrl}, this, changeQuickRedirect, false, 22590,
				new Class[]{String.class}, Long.TYPE);
		if (result.isSupported) {
			return (Long) result.result;
		}
		Cursor cursor = alarmDao.queryBuilder().where(SeckillAlarmDao.Properties.ActivityUrl.eq(alarmUrl)).buildCursor().query();
		long id = -1;
		if (cursor == null) {
			return id;
		}
		try {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(SeckillAlarmDao.Properties.Id.columnName);
				id = cursor.getLong(index);
			}
		} finally {
			cursor.close();
		}
		
		return id;
	}

	/**
	 * get all alarms set.
	 * 
	 * @return alarms list
	 */
	public List<SeckillAlarm> getAllAlarms() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22591,
				new Class[0], List.class);
		if (result.isSupported) {
			return (List<SeckillAlarm>) result.result;
		}
		return alarmDao.queryBuilder().list();
	}

	/**
	 * delete all alarms in db.
	 */
	public void deleteAllAlarms() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22593,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		alarmDao.deleteAll();
	}

}
