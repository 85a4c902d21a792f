/*
 * Keeps two local stores of residence cities: a semicolon-joined list of recently chosen city
 * names in the login preferences, and a database table of cities with ids. getHistoryCities and
 * saveHistoryCity read and rewrite the history string, while the other methods list, count, look
 * up and fully replace the table through its DAO. Each method first lets PatchProxy take over and
 * returns its result when supported.
 */
package com.qualerel.android.module.account.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.ResidenceCityDao;
import com.qualerel.android.module.database.table.ResidenceCity;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常住地工具类
 *
 */
public class ResidenceUtil {
	/**
	 * Not applied in getResidenceCities, which returns every stored row.
	 */
	private static final int QUERY_LIMIT = 20;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 取出历史记录
	 */
	public static List<String> getHistoryCities() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20128, new Class[0], List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Reads the value written by saveHistoryCity; a missing or empty value yields null, not an
		// empty list.
		String historyCity = AccountSharedPrefsUtils.getLoginPrefs().getString("residence_history_city", null);
		if (!TextUtils.isEmpty(historyCity)) {
			// Splits on ';', so "B;A;C" becomes a mutable list [B, A, C], most recent first.
			return new ArrayList<>(Arrays.asList(historyCity.split(";")));
		}
		return null;
	}

	/**
	 * 获取常住地数据库数据
	 */
	public static List<ResidenceCity> getResidenceCities() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20133, new Class[0], List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		return DatabaseHelper.getInstance().getResidenceCityDao().queryBuilder().list();
	}

	/**
	 * 保存城市名称到本地
	 * 
	 * @param historyCity 已有的历史城市
	 * @param cityName    新城市，排在最前
	 */
	public static void saveHistoryCity(List<String> historyCity, String cityName) {
		if (PatchProxy.proxy(new Object[]{historyCity, cityName}, null, changeQuickRedirect, true, 20129, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Puts cityName first and appends each old entry that differs from it, so history [A, B,
		// C] with cityName B is stored as "B;A;C"; with null history only cityName is stored.
		if (historyCity != null) {
			for (String oldCity : historyCity) {
				if (!cityName.equals(oldCity)) {
					cityName += ";" + oldCity;
				}
			}
		}
		SharedPreferencesHelper pf = AccountSharedPrefsUtils.getLoginPrefs();
		pf.putString("residence_history_city", cityName);
		pf.commit();
	}

	/**
	 * 通过cityName得到cityId
	 */
	public static String getCityIdByName(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 20130, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// If several rows share the name, the id of the first row returned is used; no match gives
		// null.
		List<ResidenceCity> list = DatabaseHelper.getInstance().getResidenceCityDao().queryBuilder()
				.where(ResidenceCityDao.Properties.CityName.eq(name)).list();
		if (!ListUtils.isEmpty(list)) {
			return list.get(0).getCityId();
		}
		return null;
	}

	/**
	 * 查询常住地数据库数据总数
	 * 
	 * @return 返回为long
	 */
	public static long getResidenceCityCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20131, new Class[0], Long.TYPE);
		if (result.isSupported) {
			return (Long) result.result;
		}
		return DatabaseHelper.getInstance().getResidenceCityDao().count();
	}

	/**
	 * 保存获取的常住地数据到数据库
	 */
	public static void replaceResidenceCities(List<ResidenceCity> residenceCities) {
		if (PatchProxy.proxy(new Object[]{residenceCities}, null, changeQuickRedirect, true, 20132, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		AbstractDao dao = DatabaseHelper.getInstance().getResidenceCityDao();
		// Clears the table before inserting, so rows absent from the new list don't remain.
		dao.deleteAll();
		dao.insertInTx(residenceCities);
	}

}
