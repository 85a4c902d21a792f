/*
 * Static helpers that hold hotel search state between screens. They read and write the selected
 * city, check-in and check-out dates, keyword, price range, travel preference and star choices,
 * keeping separate mainland stores (HOTEL_SEARCH_DATA, "hotel_star_price_data") and global stores
 * (IHOTEL_SEARCH_DATA, "ihotel_star_price_data") through HotelMemoryUtils and HotelMMKV. The
 * shared static arrays starStates and globalStarStates hold five star checkboxes: the update, set
 * and reset methods change them, and the save methods write them as "1,"/"0," strings that
 * parseStarStates reads back. Other helpers keep most-recent-first keyword and city histories,
 * look up filters by type id in selected-filter lists, and build search-result text. Most methods
 * first ask PatchProxy and return its result when it reports support, so their bodies run only
 * when no redirect handles the call.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.constans.HotelFilterConstants;
import com.fenvadex.module.hotel.entity.CitysSuggestList;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelKeyword;
import com.fenvadex.module.hotel.entity.HotelListItem;
import com.fenvadex.module.hotel.entity.HotelListResponse;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.entity.LatAndLonInfo;
import com.fenvadex.module.hotel.entity.PriceRangeData;
import com.fenvadex.module.hotel.entity.RecallReason;
import com.fenvadex.module.hotel.entity.RegionResult;
import com.fenvadex.module.hotel.entity.SearchHistoryItem;
import com.fenvadex.module.hotel.entity.TravelPreferenceBean;
import com.fenvadex.module.hotel.request.SaveSearchHistoryReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HotelSearchUtils {

	public static final String TAG = "HotelSearchUtils";
	/**
	 * Passed to every PatchProxy.proxy call in this class together with a per-method number.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Store name for global (non-GAT) search data; mainland and GAT data go to HOTEL_SEARCH_DATA
	 * under keys without the "i" prefix.
	 */
	public static final String IHOTEL_SEARCH_DATA = "ihotel_search_data";

	public static final String HOTEL_SEARCH_DATA = "hotel_search_data";
	public static String cachedValue;
	public static LatAndLonInfo latAndLonInfo;

	/**
	 * Mainland star checkboxes, shared and changed in place by the update, set and reset methods.
	 * Index 0 is the "any" entry and indices 1 to 4 line up with STAR_CODES[1..4], so index 1
	 * holds code "12".
	 */
	public static boolean[] starStates = {true, false, false, false, false};// {不限，2钻/经济，3钻/舒适，4钻/高档，5钻/豪华}
	/**
	 * Same layout as starStates, but used for both GLOBAL and GAT areas, because every branch
	 * below that is not MAINLAND reads or writes this array.
	 */
	public static boolean[] globalStarStates = {true, false, false, false, false};// {不限，2钻/经济，3钻/舒适，4钻/高档，5钻/豪华}
	/**
	 * Star code for each checkbox index; economy uses "12", and the parsers below also accept "2"
	 * or map it to filter id 2.
	 */
	public static final String[] STAR_CODES = {"-1", "12", "3", "4", "5"};

	public static final String SEPARATOR = ",";

	/**
	 * SharedPreferences file for browsed hotel ids, one comma-separated string per city id, plus
	 * the BROWSER_DATE entry used to expire the whole file daily.
	 */
	public static final String BROWSER_HOTEL_ID_DATA = "hotel_detail_browser_hotelid_data";
	public static final String BROWSER_DATE = "hotel_detail_browser_date";
	public static final String GLOBAL_CITY_HISTORY = "gh_city_history_global_hotel_search";//海外搜索历史
	/**
	 * Upper bound on entries kept in one city's local keyword history by saveLocalKeywordHistory.
	 */
	public static final int MAX_KEYWORD_HISTORY = 15;//SuggestCount
	public static final String KEYWORD_HISTORY_DATA = "HotelKeyWordHistrotyData";
	public static final String IHOTEL_KEYWORD_HISTORY_DATA = "IHotelKeyWordHistrotyData";
	/**
	 * History caps used by saveCityHistory: 8 entries for type 0 and 6 for any other type.
	 */
	public static final int MAX_CITY_HISTORY = 8;
	public static final int MAX_GLOBAL_CITY_HISTORY = 6;

	public static HotelSearchParam getHotelSearchParam(Context appContext) {
		// When PatchProxy reports isSupported, its result replaces the whole method; the same
		// guard opens most methods below.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 16253, new Class[]{Context.class}, HotelSearchParam.class);
		if (proxy.isSupported) {
			return (HotelSearchParam) proxy.result;
		}
		HotelSearchParam hotelSearchParam = new HotelSearchParam();
		String cityIDStr;
		String cityNameStr = cityIDStr = "";

		// Whether the last saved mainland city came from the nearby option, written by
		// saveSelectCityInfo.
		boolean isNearby = HotelMemoryUtils.getBoolean("selectCityNameIsNearBy", HOTEL_SEARCH_DATA);
		// The current location city is only the starting default; a saved city below replaces it.
		if (HotelLocationManager.Companion.getInstance4().hasValidLocation()) {
			cityNameStr = CityUtils.getLocationCityName();
			cityIDStr = CityUtils.getLocationCityId();
		}

		// When a mainland city has been saved, its name wins unless it was a nearby pick and a
		// valid location exists, in which case the live location name is used. The id is always
		// the saved one, even in the nearby case.
		if (!TextUtils.isEmpty(HotelMemoryUtils.getString("hotelsearch_general_city", HOTEL_SEARCH_DATA))) {
			cityNameStr = isNearby && HotelLocationManager.Companion.getInstance4().hasValidLocation() ? CityUtils.getLocationCityName() : HotelMemoryUtils.getString("hotelsearch_general_city", HOTEL_SEARCH_DATA);
			cityIDStr = HotelMemoryUtils.getString("hotelsearch_general_cityid", HOTEL_SEARCH_DATA);
		}

		hotelSearchParam.setCityName(cityNameStr);
		hotelSearchParam.setCityID(cityIDStr);

		String checkInDate = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", HOTEL_SEARCH_DATA);
		String checkOutDate = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", HOTEL_SEARCH_DATA);
		// Both dates are set only when a check-in string exists; the check-out string is parsed
		// without its own emptiness check, so a missing check-in leaves both dates unset.
		if (!TextUtils.isEmpty(checkInDate)) {
			hotelSearchParam.setCheckInDate(HotelUtils.stringToCalendar(checkInDate));
			hotelSearchParam.setCheckOutDate(HotelUtils.stringToCalendar(checkOutDate));
		}
		return hotelSearchParam;
	}

	public static void removeData(String key) {
		if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16259, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The key also serves as the store name, so each value lives in its own store; getData
		// reads it back the same way.
		HotelMemoryUtils.remove(key, key);
	}

	public static String getData(String key) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16258, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return HotelMemoryUtils.getString(key, key);
	}

	/**
	 * Builds the "found hotels for <region>" tip text with the region name in bold and in a fixed
	 * color.
	 */
	public static SpannableString getRegionTip(RegionResult regionResult) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{regionResult}, null, changeQuickRedirect, true, 16255, new Class[]{RegionResult.class}, SpannableString.class);
		if (proxy.isSupported) {
			return (SpannableString) proxy.result;
		}
		SpannableString value = null;
		StringBuilder builder = new StringBuilder("为您找到 ");
		// The prefix "为您找到 " is five characters, so the name span starts at index 5; for a region
		// named "A-B" with type 3 the text is "为您找到 A-B 区域内的酒店" and the span covers 5 to 8.
		int nameStart = builder.length();
		builder.append(regionResult.getRegionNameString("-").toString());
		int nameEnd = builder.length();
		// Types 0 and 1 add "的酒店", 2 and 3 add the "within the area" suffix, 4 adds the "related"
		// suffix, a POI region adds the "nearby" suffix, and any other region leaves the name with
		// no suffix.
		if (regionResult.regionType == 0 ||
				1 == regionResult.regionType) {
			builder.append(" 的酒店");
		} else if (3 == regionResult.regionType ||
				2 == regionResult.regionType) {
			builder.append(" 区域内的酒店");
		} else if (4 == regionResult.regionType) {
			builder.append(" 相关的酒店");
		} else if (regionResult.isRegionPoiType()) {
			builder.append(" 附近的酒店");
		} else {
			builder.append("");
		}

		value = new SpannableString(builder);
		// Exclusive-exclusive spans do not grow when text is inserted at their edges, so only the
		// name itself is styled.
		value.setSpan(new ForegroundColorSpan(-15395563), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		value.setSpan(new StyleSpan(Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return value;
	}

	/**
	 * 星级类型转换
	 *
	 * @param id -1 不限 2 经济 3 舒适 4 高档 5 豪华
	 */
	public static int toStarCode(int id) {
		// Only economy is remapped, 2 to 12, matching STAR_CODES[1]; 3, 4, 5 and -1 pass through
		// unchanged.
		if (id == 2) {
			return 12;
		}
		return id;
	}

	/**
	 * Same mapping as toStarCode but as text, except that -1 and any value outside 2 to 5 give an
	 * empty string rather than the value itself.
	 */
	public static String toStarCodeString(int starLevel) {
		String starName = "";
		switch (starLevel) {
		case 2:
			// 经济
			starName = "12";
			break;
		case 3:
			// 舒适
			starName = "3";
			break;
		case 4:
			// 高档
			starName = "4";
			break;
		case 5:
			// 豪华
			starName = "5";
			break;
		default:
			break;
		}
		return starName;
	}

	/**
	 * Pulls the scene id list out of a trace token whose segments are separated by the literal
	 * "|*|". Example: "a:1|*|scene_ids:7,8|*|b" gives "7,8".
	 */
	public static String getSceneIds(String traceToken) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traceToken}, null, changeQuickRedirect, true, 16262, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		if (HotelUtils.isEmptyString(traceToken)) {
			return "";
		}
		String[] traceIds = traceToken.split("\\|\\*\\|");
		// A token made only of separators splits into zero parts, so this guard returns an empty
		// string for it.
		if (traceIds.length < 1) {
			return "";
		}
		for (String traceId : traceIds) {
			// Only the first segment that contains "scene_ids" is examined. If its text before the
			// first ':' is not exactly scene_ids (case-insensitive), the method returns an empty
			// string at once instead of looking at later segments.
			if (!HotelUtils.isEmptyString(traceId) && traceId.contains("scene_ids")) {
				String sceneId = traceId;
				String[] sceneIdTemp = sceneId.split(":");
				// Only the part between the first and second ':' is returned, so "scene_ids:1:2"
				// gives "1".
				if (sceneIdTemp.length >= 2 && "scene_ids".equalsIgnoreCase(sceneIdTemp[0])) {
					return sceneIdTemp[1];
				}
				return "";
			}
		}
		return "";
	}

	/**
	 * Joins the labels of the checked indices with commas in index order. Example: isInter false
	 * and {false, true, false, true, false} give "经济,四星/高档".
	 */
	public static String getStarNames(boolean isInter, boolean[] starStateArr) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isInter ? (byte) 1 : (byte) 0), starStateArr}, null, changeQuickRedirect, true, 16269, new Class[]{Boolean.TYPE, boolean[].class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String starString = "";
		for (int i = 0; i < starStateArr.length; i++) {
			if (starStateArr[i]) {
				switch (i) {
				// Index 0 sets the "不限" label instead of appending; it is visited first, so later
				// checked indices are appended after it, e.g. "不限,经济".
				case 0:
					starString = "不限";
					break;
				case 1:
					if (TextUtils.isEmpty(starString)) {
						starString = getStarName(isInter, 1);
					} else {
						starString += "," + getStarName(isInter, 1);
					}
					break;
				case 2:
					if (TextUtils.isEmpty(starString)) {
						starString = getStarName(isInter, 2);
					} else {
						starString += "," + getStarName(isInter, 2);
					}
					break;
				case 3:
					if (TextUtils.isEmpty(starString)) {
						starString = getStarName(isInter, 3);
					} else {
						starString += "," + getStarName(isInter, 3);
					}
					break;
				case 4:
					if (TextUtils.isEmpty(starString)) {
						starString = getStarName(isInter, 4);
					} else {
						starString += "," + getStarName(isInter, 4);
					}
					break;
				default:
					break;
				}
			}
		}
		return starString;
	}

	/**
	 * Returns the shared array itself, not a copy, so writes by the caller change the stored
	 * selection.
	 */
	public static boolean[] getStarStates(boolean isInterTab) {
		if (isInterTab) {
			return globalStarStates;
		}
		return starStates;
	}

	/**
	 * GAT and global both map to globalStarStates; only a mainland request gets starStates.
	 */
	public static boolean[] getStarStatesByArea(boolean isGlobal, boolean isGat) {
		if (!isGlobal && !isGat) {
			return starStates;
		}
		return globalStarStates;
	}

	/**
	 * Sets the index whose label from getStarName equals the given name. Labels depend on isInter,
	 * so "三星/舒适" matches index 2 only when isInter is false, and names that match no label,
	 * including "不限", leave the array unchanged.
	 */
	private static void markStarState(boolean isInter, String starN, boolean[] starStateArray) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInter ? (byte) 1 : (byte) 0), starN, starStateArray}, null, changeQuickRedirect, true, 16268, new Class[]{Boolean.TYPE, String.class, boolean[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (starN.equals(getStarName(isInter, 1))) {
			starStateArray[1] = true;
		} else if (starN.equals(getStarName(isInter, 2))) {
			starStateArray[2] = true;
		} else if (starN.equals(getStarName(isInter, 3))) {
			starStateArray[3] = true;
		} else if (starN.equals(getStarName(isInter, 4))) {
			starStateArray[4] = true;
		}
	}

	/**
	 * Gives the label for checkbox index 1 to 4; any other value, including 0, yields "不限". The
	 * international labels use the diamond wording for every level, while the domestic ones differ
	 * only from index 2 on.
	 */
	private static String getStarName(boolean isInter, int star) {
		String starString = "不限";
		switch (star) {
		case 1:
			starString = isInter ? "二钻/经济" : "经济";
			break;
		case 2:
			starString = isInter ? "三钻/舒适" : "三星/舒适";
			break;
		case 3:
			starString = isInter ? "四钻/高档" : "四星/高档";
			break;
		case 4:
			starString = isInter ? "五钻/豪华" : "五星/豪华";
			break;
		default:
			break;
		}
		return starString;
	}

	/**
	 * Lookup order: the "yyyy-MM-dd" value in HotelMMKV written by saveCheckDateByArea, then the
	 * older calendar string in HotelMemoryUtils, else null. Every area other than GLOBAL,
	 * including GAT, uses the domestic keys.
	 */
	public static Calendar getCheckInDate(AreaType areaType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{areaType}, null, changeQuickRedirect, true, 16221, new Class[]{AreaType.class}, Calendar.class);
		if (proxy.isSupported) {
			return (Calendar) proxy.result;
		}
		if (areaType == AreaType.GLOBAL) {
			String inDate = HotelMMKV.getString("", "HTILastCheckInDate");
			if (StringUtils.isNotEmpty(inDate)) {
				return DateTimeUtils.parseCalendar(inDate);
			}
			String date = HotelMemoryUtils.getString("ihotel_search_general_checkin_date", IHOTEL_SEARCH_DATA);
			if (HotelUtils.isNotEmptyString(date)) {
				return HotelUtils.parseCalendar("", date);
			}
			// Check-in falls back to null, whereas getCheckOutDate falls back to the current time,
			// so callers must handle a null check-in.
			return null;
		} else {
			String inDate = HotelMMKV.getString("", "HTDLastCheckInDate");
			if (StringUtils.isNotEmpty(inDate)) {
				return DateTimeUtils.parseCalendar(inDate);
			}
			String date = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", HOTEL_SEARCH_DATA);
			if (HotelUtils.isNotEmptyString(date)) {
				return HotelUtils.parseCalendar("", date);
			}
			return null;
		}
	}

	/**
	 * Same two-step lookup as getCheckInDate but for check-out, with the current time as the last
	 * fallback instead of null.
	 */
	public static Calendar getCheckOutDate(AreaType areaType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{areaType}, null, changeQuickRedirect, true, 16222, new Class[]{AreaType.class}, Calendar.class);
		if (proxy.isSupported) {
			return (Calendar) proxy.result;
		}
		if (areaType == AreaType.GLOBAL) {
			String inDate = HotelMMKV.getString("", "HTILastCheckOutDate");
			if (StringUtils.isNotEmpty(inDate)) {
				return DateTimeUtils.parseCalendar(inDate);
			}
			String date = HotelMemoryUtils.getString("ihotel_search_general_checkout_date", IHOTEL_SEARCH_DATA);
			if (HotelUtils.isNotEmptyString(date)) {
				return HotelUtils.parseCalendar("", date);
			}
			return Calendar.getInstance();
		} else {
			String inDate = HotelMMKV.getString("", "HTDLastCheckOutDate");
			if (StringUtils.isNotEmpty(inDate)) {
				return DateTimeUtils.parseCalendar(inDate);
			}
			String date = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", HOTEL_SEARCH_DATA);
			if (HotelUtils.isNotEmptyString(date)) {
				return HotelUtils.parseCalendar("", date);
			}
			return Calendar.getInstance();
		}
	}

	public static boolean getListBookedCloseState() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16260, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		try {
			// Reads the boolean "close" from the "hotel_list_booked" file, defaulting to false;
			// any exception is logged and also yields false.
			return BasePrefUtil.getValueFromFile("hotel_list_booked", "close", Boolean.FALSE).booleanValue();
		} catch (Exception e) {
			LogWriter.logError("HotelList", "getListBookedCloseState", e);
		}
		return false;
	}

	/**
	 * 保存入住离店时间
	 */
	public static void saveCheckDate(Context context, Calendar inTime, Calendar outTime) {
		if (PatchProxy.proxy(new Object[]{context, inTime, outTime}, null, changeQuickRedirect, true, 16219, new Class[]{Context.class, Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
			return;
		}
		// The area comes from the context, so the same dates go to the global or domestic keys
		// depending on where the call is made.
		saveCheckDateByArea(HotelGlobalFlagUtil.Companion.getAreaType(context), inTime, outTime);
	}

	/**
	 * 按区域保存入住离店时间
	 */
	public static void saveCheckDateByArea(AreaType areaType, Calendar inTime, Calendar outTime) {
		if (PatchProxy.proxy(new Object[]{areaType, inTime, outTime}, null, changeQuickRedirect, true, 16220, new Class[]{AreaType.class, Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each date is written twice: as a calendar string in HotelMemoryUtils and as "yyyy-MM-dd"
		// in HotelMMKV, which getCheckInDate and getCheckOutDate read first. Both calendars must
		// be non-null because getTimeInMillis is called on them. GAT takes the domestic branch.
		if (areaType == AreaType.GLOBAL) {
			HotelMemoryUtils.put("ihotel_search_general_checkin_date", HotelUtils.calendarToString(inTime), IHOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("ihotel_search_general_checkout_date", HotelUtils.calendarToString(outTime), IHOTEL_SEARCH_DATA);

			String inDate = HotelUtils.formatTime("yyyy-MM-dd", inTime.getTimeInMillis());
			String outDate = HotelUtils.formatTime("yyyy-MM-dd", outTime.getTimeInMillis());
			HotelMMKV.putString("", "HTILastCheckInDate", inDate);
			HotelMMKV.putString("", "HTILastCheckOutDate", outDate);
			LogUtil.verbose(
					"ihotel_search_general_checkin_date put inter 1 -> " + HotelUtils.formatCalendar(inTime));
			LogUtil.verbose(
					"ihotel_search_general_checkin_date put inter 2 -> " + HotelUtils.formatCalendar(outTime));
		} else {
			HotelMemoryUtils.put("hotelsearch_general_checkin_date", HotelUtils.calendarToString(inTime), HOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("hotelsearch_general_checkout_date", HotelUtils.calendarToString(outTime), HOTEL_SEARCH_DATA);
			String inDate = HotelUtils.formatTime("yyyy-MM-dd", inTime.getTimeInMillis());
			String outDate = HotelUtils.formatTime("yyyy-MM-dd", outTime.getTimeInMillis());
			HotelMMKV.putString("", "HTDLastCheckInDate", inDate);
			HotelMMKV.putString("", "HTDLastCheckOutDate", outDate);
			LogUtil.verbose(
					"ihotel_search_general_checkin_date put domes 1 -> " + HotelUtils.formatCalendar(inTime));
			LogUtil.verbose(
					"ihotel_search_general_checkin_date put domes 2 -> " + HotelUtils.formatCalendar(outTime));
		}
	}

	/**
	 * 外部入口传递参数
	 */
	public static void saveSelectCity(AreaType areaType, String cityName, String cityId, boolean mFormNearBy) {
		if (PatchProxy.proxy(new Object[]{areaType, cityName, cityId, new Byte(mFormNearBy ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16230, new Class[]{AreaType.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// GAT passes isGlobal false and isGat true, so GAT selections are written to the mainland
		// store with the isGat flag set.
		saveSelectCityInfo(areaType == AreaType.GLOBAL, cityName, cityId, mFormNearBy, areaType == AreaType.GAT);
	}

	/**
	 * 外部入口传递参数,供外部调用
	 */
	public static void saveSelectCityInfo(boolean isGlobalHotelStatus, String selectCityName, String selectCityId, boolean mFormNearBy, boolean isGat) {
		if (PatchProxy.proxy(new Object[]{new Byte(isGlobalHotelStatus ? (byte) 1 : (byte) 0), selectCityName, selectCityId, new Byte(mFormNearBy ? (byte) 1 : (byte) 0), new Byte(isGat ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16231, new Class[]{Boolean.TYPE, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Global branch: name, id and nearby flag go to IHOTEL_SEARCH_DATA, isGat is forced to
		// false and "lasttime" records when the choice was made.
		if (isGlobalHotelStatus) {
			HotelMemoryUtils.put("ihotel_search_general_city", selectCityName, IHOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("ihotel_search_general_cityid", selectCityId, IHOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("ihotel_selectCityNameIsNearBy", mFormNearBy, IHOTEL_SEARCH_DATA);
			if(mFormNearBy){
				HotelLocationManager instance = HotelLocationManager.Companion.getInstance4();
				String name = instance.getPoiTitle();
				// For a nearby pick, the full address is stored when there is no POI title and an
				// address exists; otherwise the value is "title,locationCityName".
				if(TextUtils.isEmpty(name) && instance.getAddress() != null){
					HotelMemoryUtils.put("ihotelsearch_general_address_detail", instance.getAddress(), IHOTEL_SEARCH_DATA);
				}else{
					HotelMemoryUtils.put("ihotelsearch_general_address_detail", name + "," + CityUtils.getLocationCityName(), IHOTEL_SEARCH_DATA);
				}
			}
			HotelMemoryUtils.put("isGat", Boolean.FALSE, IHOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("lasttime", System.currentTimeMillis(), IHOTEL_SEARCH_DATA);
		} else {
			HotelMemoryUtils.put("hotelsearch_general_city", selectCityName, HOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("hotelsearch_general_cityid", selectCityId, HOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("selectCityNameIsNearBy", mFormNearBy, HOTEL_SEARCH_DATA);
			// Mainland nearby picks also store the location city, "city district" text and POI
			// title; getHotelSearchParam reads the city keys and the nearby flag written here.
			if(mFormNearBy) {
				HotelLocationManager instance = HotelLocationManager.Companion.getInstance4();
				HotelMemoryUtils.put("hotelsearch_general_address_detail_new", instance.getCityName2(), HOTEL_SEARCH_DATA);
				HotelMemoryUtils.put("hotelsearch_general_address_detail", instance.getCityName2() + " " + instance.getDistrictName2(), HOTEL_SEARCH_DATA);
				HotelMemoryUtils.put("hotelsearch_general_address_poi", instance.getPoiTitle(), HOTEL_SEARCH_DATA);
			}
			HotelMemoryUtils.put("isGat", isGat, HOTEL_SEARCH_DATA);
			HotelMemoryUtils.put("lasttime", System.currentTimeMillis(), HOTEL_SEARCH_DATA);
		}
	}

	public static void saveKeywordCity(boolean isInter, String keywordCityID) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInter ? (byte) 1 : (byte) 0), keywordCityID}, null, changeQuickRedirect, true, 16233, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the city id tied to the keyword is stored; any exception is logged and ignored.
		try {
			if (isInter) {
				HotelMemoryUtils.put("ihotel_keyword_city", keywordCityID, IHOTEL_SEARCH_DATA);
			} else {
				HotelMemoryUtils.put("hotel_keyword_city", keywordCityID, HOTEL_SEARCH_DATA);
			}
		} catch (Exception e) {
			LogWriter.logError(TAG, "", e);
		}
	}

	public static void saveKeyword(boolean isInter, HotelKeyword mKeyWordData, String cityID) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInter ? (byte) 1 : (byte) 0), mKeyWordData, cityID}, null, changeQuickRedirect, true, 16232, new Class[]{Boolean.TYPE, HotelKeyword.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null keyword writes nothing. Otherwise the keyword is stored as Gson JSON beside its
		// city id; clearPriceStarAndKeyword removes both keys.
		if (mKeyWordData != null) {
			try {
				if (isInter) {
					HotelMemoryUtils.put("ihotelsearch_general_keyword", new Gson().toJson(mKeyWordData), IHOTEL_SEARCH_DATA);
					HotelMemoryUtils.put("ihotel_keyword_city", cityID, IHOTEL_SEARCH_DATA);
				} else {
					HotelMemoryUtils.put("hotelsearch_general_keyword", new Gson().toJson(mKeyWordData), HOTEL_SEARCH_DATA);
					HotelMemoryUtils.put("hotel_keyword_city", cityID, HOTEL_SEARCH_DATA);
				}
			} catch (Exception e) {
				LogWriter.logError(TAG, "", e);
			}
		}
	}

	public static void saveKeywordSearchHistory(HotelKeyword hotel, String CityId, boolean mIsGlobalHotel) {
		if (PatchProxy.proxy(new Object[]{hotel, CityId, new Byte(mIsGlobalHotel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16227, new Class[]{HotelKeyword.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Uploading runs only when the "hotelSearchHistory972" pref is true, but the local
			// history below is written either way, after the upload attempt; an exception thrown
			// from the local save is logged here.
			boolean hotelSearchFlag = Utils.getBooleanPref("hotelSearchHistory972", false);
			uploadSearchHistory(hotel, hotelSearchFlag, CityId);
			saveLocalKeywordHistory(CityId, hotel, mIsGlobalHotel);
		} catch (Exception e) {
			LogWriter.logError(TAG, "saveKeywordSearchHistory", e);
		}
	}

	private static void uploadSearchHistory(HotelKeyword hotel, boolean hotelSearchFlag, String CityId) {
		if (PatchProxy.proxy(new Object[]{hotel, new Byte(hotelSearchFlag ? (byte) 1 : (byte) 0), CityId}, null, changeQuickRedirect, true, 16228, new Class[]{HotelKeyword.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Nothing is sent when the flag is off, the keyword is null or its type is 25; type 25 is
		// also skipped by saveLocalKeywordHistory.
		if (!hotelSearchFlag) {
			return;
		}
		if (hotel == null) {
			return;
		}

		try {
			if (hotel.getType() == 25) {
				return;
			}
			List<SearchHistoryItem> list = new ArrayList<SearchHistoryItem>();
			// The attached filter item is uploaded as is; a keyword with a refer list and no
			// filter info uploads nothing; any other keyword is rebuilt from its name.
			if (hotel.getHotelFilterInfo() != null) {
				FilterItemResult test = hotel.getHotelFilterInfo();
				list.add(toSearchHistoryItem(test));
			} else if (hotel.getReferItemList() != null) {
				return;
			} else {

				FilterItemResult searchType = new FilterItemResult();
				searchType.setFilterName(hotel.getName());
				// Only types 1008 and 1036 carry a type and id; an unparsable id becomes -1 for
				// 1008 and 0 for 1036. Other types send the name with default ids.
				if (hotel.newFilterType == 1008) {
					searchType.setTypeId(hotel.newFilterType);
					searchType.setFilterId(HotelUtils.toInt(hotel.getId(), -1));

				} else if (hotel.newFilterType == 1036) {
					searchType.setTypeId(hotel.newFilterType);
					searchType.setFilterId(HotelUtils.toInt(hotel.getId(), 0));
				}

				list.add(toSearchHistoryItem(searchType));
			}

			SaveSearchHistoryReq req = new SaveSearchHistoryReq();
			// A city id that does not parse as an int is sent as 0.
			req.setCityId(HotelUtils.toInt(CityId, 0));
			req.setSearchItems(list);
			req.setQueneLev(0);
			req.setHusky(HotelAPI.saveSearchHistory);
			req.setBeanClass(StringResponse.class);
			// The request is handed to RequestExecutor.create with a callback that reads none of
			// the outcomes, so the result and any error are ignored, and no dialog is shown for
			// it.
			ElongRequest mRequest = RequestExecutor.create(req, new IResponseCallback() {
				@Override
				public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

				}

				@Override
				public void onTaskReady(ElongRequest elongRequest) {

				}

				@Override
				public void onTaskDoing(ElongRequest elongRequest) {

				}

				@Override
				public void onTaskCancel(ElongRequest elongRequest) {

				}

				@Override
				public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {

				}

				@Override
				public void onTaskTimeoutMessage(ElongRequest elongRequest) {

				}
			});
			mRequest.setShowDialog(false);
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
	}

	/**
	 * Copies filter id, type id and name into a history item; other fields keep their defaults.
	 */
	private static SearchHistoryItem toSearchHistoryItem(FilterItemResult filterItemResult) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filterItemResult}, null, changeQuickRedirect, true, 16229, new Class[]{FilterItemResult.class}, SearchHistoryItem.class);
		if (proxy.isSupported) {
			return (SearchHistoryItem) proxy.result;
		}
		SearchHistoryItem historyItem = new SearchHistoryItem();
		historyItem.setId(filterItemResult.getFilterId());
		historyItem.setTypeId(filterItemResult.getTypeId());
		historyItem.setNameCn(filterItemResult.getFilterName());
		return historyItem;
	}

	/**
	 * Keeps a most-recent-first list per city, stored as CitysSuggestList JSON under the city id
	 * in the mainland or global keyword store.
	 */
	private static void saveLocalKeywordHistory(String currentCityID, HotelKeyword currentKeyWord, boolean mIsGlobalHotel) {
		if (PatchProxy.proxy(new Object[]{currentCityID, currentKeyWord, new Byte(mIsGlobalHotel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16226, new Class[]{String.class, HotelKeyword.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (currentKeyWord != null && currentKeyWord.getType() == 25) {
			return;
		}
		String usedKey = KEYWORD_HISTORY_DATA;
		if (mIsGlobalHotel) {
			usedKey = IHOTEL_KEYWORD_HISTORY_DATA;
		}
		// With no cached list, a new single-entry list is written in the else branch below.
		String cacheData = HotelMemoryUtils.getString(currentCityID, usedKey);
		if (!TextUtils.isEmpty(cacheData)) {
			CitysSuggestList keyWordList;
			keyWordList = new Gson().fromJson(cacheData, CitysSuggestList.class);
			if (keyWordList == null) {
				keyWordList = new CitysSuggestList();
			}
			if (keyWordList.getSuggestList() == null) {
				keyWordList.setSuggestList(new ArrayList<HotelKeyword>());
			}
			List<HotelKeyword> tempList = keyWordList.getSuggestList();
			String currentKeyWordString = currentKeyWord.getName();
			// Only the first entry with the same name is removed, so re-searching a keyword moves
			// it to the front instead of duplicating it.
			for (int i = 0; i < tempList.size(); i++) {
				String name = tempList.get(i).getName();
				if (currentKeyWordString.equals(name)) {
					tempList.remove(i);
					break;
				}
			}
			// A full list of 15 drops its last entry, index 14, before the new keyword goes to
			// index 0, so the size stays 15; after a duplicate was removed there are 14, and
			// inserting gives 15 again.
			if (tempList.size() < MAX_KEYWORD_HISTORY) {
				tempList.add(0, currentKeyWord);
			} else {
				tempList.remove(MAX_KEYWORD_HISTORY - 1);
				tempList.add(0, currentKeyWord);
			}
			HotelMemoryUtils.put(currentCityID, new Gson().toJson(keyWordList), usedKey);
		} else {
			ArrayList<HotelKeyword> list = new ArrayList<HotelKeyword>();
			list.add(currentKeyWord);
			CitysSuggestList keyWordList = new CitysSuggestList();
			keyWordList.setSuggestList(list);
			HotelMemoryUtils.put(currentCityID, new Gson().toJson(keyWordList), usedKey);
		}
	}

	/**
	 * Returns null for an empty city id, when nothing is stored, or when parsing fails (the
	 * exception is logged); otherwise it returns the stored list, newest first.
	 */
	public static ArrayList<HotelKeyword> getKeywordHistory(Context appContext, String CityId, boolean mIsGlobalHotel) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appContext, CityId, new Byte(mIsGlobalHotel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16256, new Class[]{Context.class, String.class, Boolean.TYPE}, ArrayList.class);
		if (proxy.isSupported) {
			return (ArrayList) proxy.result;
		}
		if (HotelUtils.isEmptyString(CityId)) {
			return null;
		}
		ArrayList<HotelKeyword> tempList = null;
		try {
			String usedKey = KEYWORD_HISTORY_DATA;
			if (mIsGlobalHotel) {
				usedKey = IHOTEL_KEYWORD_HISTORY_DATA;
			}
			String suggestlist = HotelMemoryUtils.getString(CityId, usedKey);
			if (suggestlist != null) {
				// Reads the array under the "SuggestList" property of the stored JSON and converts
				// each element to a HotelKeyword with fastjson.
				tempList = (ArrayList<HotelKeyword>) JSON.parseArray(JSON.parseObject(suggestlist).getJSONArray("SuggestList").toString(), HotelKeyword.class);
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
		return tempList;
	}

	public static void clearKeywordHistory(String cityId, boolean isGlobal) {
		if (PatchProxy.proxy(new Object[]{cityId, new Byte(isGlobal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16257, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(cityId)) {
			// Drops the whole history of one city; an empty city id is ignored.
			HotelMemoryUtils.remove(cityId, isGlobal ? IHOTEL_KEYWORD_HISTORY_DATA : KEYWORD_HISTORY_DATA);
		}
	}

	/**
	 * Removes, in place, every entry whose tag is a DISTANCE filter. Tags must be FilterItemResult
	 * or null because of the cast.
	 */
	public static void removeDistanceFilters(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		if (PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16242, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (searchChildDataInfos != null) {
			if (searchChildDataInfos.size() > 0) {
				// Removal goes through the iterator so the list can shrink while it is being
				// walked.
				Iterator<HotelSearchChildDataInfo> it = searchChildDataInfos.iterator();
				while (it.hasNext()) {
					HotelSearchChildDataInfo nearSearchChildDataInfo = it.next();
					if (nearSearchChildDataInfo == null) {
						continue;
					}
					FilterItemResult nearSearchItem = (FilterItemResult) nearSearchChildDataInfo.getTag();
					if (nearSearchItem != null && nearSearchItem.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
						it.remove();
					}
				}
			}
		}
	}

	/**
	 * True at the first entry whose tag has type id 1033; a null or empty list gives false.
	 */
	public static boolean containsTypeId1033(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16241, new Class[]{List.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		if (searchChildDataInfos != null) {
			if (searchChildDataInfos.size() > 0) {
				for (HotelSearchChildDataInfo childDataInfo : searchChildDataInfos) {
					if (childDataInfo != null) {
						FilterItemResult filterItemResult = (FilterItemResult) childDataInfo.getTag();
						if (filterItemResult != null && filterItemResult.getTypeId() == 1033) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when any tag has type id 4 or 5; a null or empty list gives false.
	 */
	public static boolean containsPoiFilter(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16240, new Class[]{List.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		if (searchChildDataInfos != null) {
			if (searchChildDataInfos.size() > 0) {
				for (HotelSearchChildDataInfo childDataInfo : searchChildDataInfos) {
					if (childDataInfo != null) {
						FilterItemResult addressFilterItemResult = (FilterItemResult) childDataInfo.getTag();
						if (addressFilterItemResult != null && (addressFilterItemResult.getTypeId() == 5
								|| addressFilterItemResult.getTypeId() == 4)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first DISTANCE_ME filter among the tags, or null when none exists or the list is
	 * null or empty.
	 */
	public static FilterItemResult getDistanceMeFilter(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16245, new Class[]{List.class}, FilterItemResult.class);
		if (proxy.isSupported) {
			return (FilterItemResult) proxy.result;
		}
		FilterItemResult nearSearchChildDataInfo = null;
		if (searchChildDataInfos != null) {
			if (searchChildDataInfos.size() > 0) {
				for (HotelSearchChildDataInfo childDataInfo : searchChildDataInfos) {
					if (childDataInfo == null) {
						continue;
					}
					FilterItemResult nearSearchItem = (FilterItemResult) childDataInfo.getTag();
					if (nearSearchItem != null && nearSearchItem.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME.getFilterType()) {
						return nearSearchItem;
					}
				}
			}
		}
		return nearSearchChildDataInfo;
	}

	public static FilterItemResult getDistanceFilter(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16244, new Class[]{List.class}, FilterItemResult.class);
		if (proxy.isSupported) {
			return (FilterItemResult) proxy.result;
		}
		FilterItemResult nearSearchChildDataInfo = null;
		if (searchChildDataInfos != null) {
			// Only a list of exactly one entry is searched, so a DISTANCE filter is returned only
			// when it is the sole selection; longer lists give null.
			if (searchChildDataInfos.size() == 1) {
				for (HotelSearchChildDataInfo childDataInfo : searchChildDataInfos) {
					if (childDataInfo == null) {
						continue;
					}
					FilterItemResult nearSearchItem = (FilterItemResult) childDataInfo.getTag();
					if (nearSearchItem != null && nearSearchItem.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
						return nearSearchItem;
					}
				}
			}
		}
		return nearSearchChildDataInfo;
	}

	/**
	 * Returns the first tag of POI type, or null.
	 */
	public static FilterItemResult getPoiFilter(List<HotelSearchChildDataInfo> searchChildDataInfos) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchChildDataInfos}, null, changeQuickRedirect, true, 16243, new Class[]{List.class}, FilterItemResult.class);
		if (proxy.isSupported) {
			return (FilterItemResult) proxy.result;
		}
		FilterItemResult addressFilterItemResult = null;
		if (searchChildDataInfos != null) {
			if (searchChildDataInfos.size() > 0) {
				for (HotelSearchChildDataInfo sub : searchChildDataInfos) {
					if (sub == null) {
						continue;
					}
					FilterItemResult result = (FilterItemResult) sub.getTag();
					if (result != null && result.getTypeId() == HotelFilterConstants.AreaType.POI.getFilterType()) {
						return result;

					}
				}
			}
		}
		return addressFilterItemResult;
	}

	/**
	 * Returns the children of the first filter group that fits: a DISTANCE group when isDistance
	 * is set or a nearby-distance or address-search result is given, or a DISTANCE_ME group when
	 * an address filter is given. The checks run per group in that order; with no match the list
	 * is empty.
	 */
	public static List<FilterItemResult> getDistanceFilterList(boolean isDistance, FilterItemResult mNearSearchDistanceResult, FilterItemResult mAddresSearchResult, List<FilterItemResult> filterItemResults, FilterItemResult addressFilterItemResult) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isDistance ? (byte) 1 : (byte) 0), mNearSearchDistanceResult, mAddresSearchResult, filterItemResults, addressFilterItemResult}, null, changeQuickRedirect, true, 16246, new Class[]{Boolean.TYPE, FilterItemResult.class, FilterItemResult.class, List.class, FilterItemResult.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		List<FilterItemResult> nearSearchCurrentList = new ArrayList<FilterItemResult>();
		if (filterItemResults != null) {
			if (!filterItemResults.isEmpty()) {
				for (FilterItemResult searchResult : filterItemResults) {
					if (searchResult == null) {
						continue;
					}
					if ((isDistance || mNearSearchDistanceResult != null)
							&& searchResult.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
						// The returned list is new, but it holds the same item objects as the
						// group, so markSelectedDistanceFilters changes those items.
						nearSearchCurrentList.addAll(searchResult.getFilterList());
						return nearSearchCurrentList;
					}
					if (mAddresSearchResult != null
							&& searchResult.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
						nearSearchCurrentList.addAll(searchResult.getFilterList());
						return nearSearchCurrentList;
					}
					if (addressFilterItemResult != null
							&& searchResult.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME.getFilterType()) {
						nearSearchCurrentList.addAll(searchResult.getFilterList());
						return nearSearchCurrentList;
					}
				}
			}
		}
		return nearSearchCurrentList;
	}

	/**
	 * 根据已选条件设置距离筛选项的选中状态，无选中时选中"不限"
	 */
	public static void markSelectedDistanceFilters(List<FilterItemResult> distanceFilterList, List<FilterItemResult> checkedItemList) {
		if (PatchProxy.proxy(new Object[]{distanceFilterList, checkedItemList}, null, changeQuickRedirect, true, 16247, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean hasSelected = false;
		// Selection is cleared and rebuilt only when checked items exist; an item is selected when
		// both its type id and filter id equal a checked item's.
		if (checkedItemList != null && !checkedItemList.isEmpty()) {
			for (FilterItemResult filterItem : distanceFilterList) {
				if (filterItem == null) {
					continue;
				}
				filterItem.setSelected(false);
				for (FilterItemResult checkedItem : checkedItemList) {
					if (checkedItem != null && filterItem.getTypeId() == checkedItem.getTypeId()
							&& filterItem.getFilterId() == checkedItem.getFilterId()) {
						filterItem.setSelected(true);
						hasSelected = true;
					}
				}
			}
		}
		// When no item matched, or no checked items were given, the first item named "不限" is
		// selected; in the empty case the other items keep their old flags. distanceFilterList
		// must be non-null here.
		if (!hasSelected) {
			for (FilterItemResult filterItem : distanceFilterList) {
				if (filterItem != null && "不限".equals(filterItem.getFilterName())) {
					filterItem.setSelected(true);
					return;
				}
			}
		}
	}

	/**
	 * Turns a star code string into type-1008 filter items. Example: "12,3,x" gives ids 2 and 3,
	 * because "12" maps to 2 and "x" parses to 0 and is skipped.
	 */
	public static List<FilterItemResult> getStarFilterItems(String starValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{starValue}, null, changeQuickRedirect, true, 16239, new Class[]{String.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		List<FilterItemResult> filterItemList = new ArrayList<FilterItemResult>();
		// An empty string or exactly "-1" means no star filter, so the list is empty.
		if (!HotelUtils.isEmptyString(starValue) && !"-1".equals(starValue)) {
			String[] codes;
			if (starValue.contains(",")) {
				codes = starValue.split(",");
			} else {
				codes = new String[]{starValue};
			}
			for (String code : codes) {
				FilterItemResult itemCode = new FilterItemResult();
				itemCode.setTypeId(1008);
				// The reverse of toStarCode: code 12 becomes filter id 2.
				if ("12".equals(code)) {
					itemCode.setFilterId(2);
					filterItemList.add(itemCode);
				} else if (HotelUtils.toInt(code, 0) != 0) {
					itemCode.setFilterId(HotelUtils.toInt(code, 0));
					filterItemList.add(itemCode);
				}
			}
		}

		return filterItemList;
	}

	/**
	 * 判断是否有星级被选中
	 */
	public static boolean hasStarSelected(AreaType areaType, String[] codes) {
		boolean isStarStatusChanged = false;
		// Only codes.length is used; it walks that many indices of the area's array and stops at
		// the first checked one. Index 0 counts, so the default state where only "不限" is checked
		// returns true. codes must have at most five entries.
		for (int i = 0; i < codes.length; i++) {
			if (areaType != AreaType.MAINLAND) {
				isStarStatusChanged = globalStarStates[i];
			} else {
				isStarStatusChanged = starStates[i];
			}
			if (isStarStatusChanged) {
				break;
			}
		}
		return isStarStatusChanged;
	}

	/**
	 * 判断，传入城市与当前定位城市相同
	 */
	public static boolean isLocationCity(String selectedCityName) {
		// Matching is by substring in either direction, so "北京" and "北京市" match; an empty name on
		// either side gives false.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectedCityName}, null, changeQuickRedirect, true, 16235, new Class[]{String.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		String nearbyCityName = CityUtils.getLocationCityName();
		if (TextUtils.isEmpty(selectedCityName) || TextUtils.isEmpty(nearbyCityName)) {
			return false;
		}
		if (!selectedCityName.contains(nearbyCityName) && !nearbyCityName.contains(selectedCityName)) {
			return false;
		}
		return true;
	}

	/**
	 * Clears the first codes.length entries, index 0 included, so nothing is checked afterwards;
	 * GAT and GLOBAL clear globalStarStates.
	 */
	public static void resetStarStates(AreaType areaType, String[] codes) {
		for (int i = 0; i < codes.length; i++) {
			if (areaType != AreaType.MAINLAND) {
				globalStarStates[i] = false;
			} else {
				starStates[i] = false;
			}
		}
	}

	public static void updateStarStates(AreaType areaType, String code, String[] codes, boolean isNeedReset) {
		if (PatchProxy.proxy(new Object[]{areaType, code, codes, new Byte(isNeedReset ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16265, new Class[]{AreaType.class, String.class, String[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// GLOBAL and GAT both end up on globalStarStates in the flags version.
		updateStarStatesByFlags(areaType == AreaType.GLOBAL, areaType == AreaType.GAT, code, codes, isNeedReset);
	}

	/**
	 * 根据星级编码设置星级选中状态
	 */
	public static void updateStarStatesByFlags(boolean isInterNational, boolean isGat, String value, String[] codes, boolean isNeedReset) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInterNational ? (byte) 1 : (byte) 0), new Byte(isGat ? (byte) 1 : (byte) 0), value, codes, new Byte(isNeedReset ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16266, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, String[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		String[] codeString;
		// value must be non-null; a single code is wrapped in a one-element array.
		if (value.contains(",")) {
			codeString = value.split(",");
		} else {
			codeString = new String[1];
			codeString[0] = value;
		}

		// The flags are turned back into an area type only for the reset; any area other than
		// MAINLAND clears globalStarStates.
		if (isNeedReset) {
			AreaType areaType = AreaType.MAINLAND;
			if (isInterNational) {
				areaType = AreaType.GLOBAL;
			} else if (isGat) {
				areaType = AreaType.GAT;
			}
			resetStarStates(areaType, codes);
		}

		// Each non-empty part goes through Integer.parseInt, so a non-numeric part throws. Codes
		// 3, 4, 5 and 12 set indices 2, 3, 4 and 1; "-1", "2" and others are ignored. Example:
		// "12,4" sets indices 1 and 3.
		for (int i = 0; i < codeString.length; i++) {
			if (!TextUtils.isEmpty(codeString[i])) {
				// Index 0 is never touched here, so without a reset "不限" can stay checked next to
				// real levels.
				if (isInterNational || isGat) {
					switch (Integer.parseInt(codeString[i])) {
					case 3:
						globalStarStates[2] = true;
						break;
					case 4:
						globalStarStates[3] = true;
						break;
					case 5:
						globalStarStates[4] = true;
						break;
					case 12:
						globalStarStates[1] = true;
						break;
					default:
						break;
					}
				} else {
					switch (Integer.parseInt(codeString[i])) {
					case 3:
						starStates[2] = true;
						break;
					case 4:
						starStates[3] = true;
						break;
					case 5:
						starStates[4] = true;
						break;
					case 12:
						starStates[1] = true;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Saves price and star choices for one area. The range is stored as "title,min,max" and the
	 * low/high indices as ints; a null range leaves the earlier range in place. Exceptions are
	 * logged.
	 */
	public static void savePriceStar(AreaType areaType, int m_lowIndex, int m_highIndex, PriceRangeData selPriceRangeData) {
		if (PatchProxy.proxy(new Object[]{areaType, new Integer(m_lowIndex), new Integer(m_highIndex), selPriceRangeData}, null, changeQuickRedirect, true, 16223, new Class[]{AreaType.class, Integer.TYPE, Integer.TYPE, PriceRangeData.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			if (areaType == AreaType.GLOBAL) {
				if (selPriceRangeData != null) {
					StringBuilder bud = new StringBuilder();
					bud.append(selPriceRangeData.getPriceRangeTitle());
					bud.append(",");
					bud.append(selPriceRangeData.getMinPrice());
					bud.append(",");
					bud.append(selPriceRangeData.getMaxPrice());
					HotelMemoryUtils.put("ihotelsearch_price_range", bud.toString(), "ihotel_star_price_data");
				}
				HotelMemoryUtils.put("ihotelsearch_general_lowprice", m_lowIndex, "ihotel_star_price_data");
				HotelMemoryUtils.put("ihotelsearch_general_highprice", m_highIndex, "ihotel_star_price_data");
				// Five tokens with a trailing comma, e.g. {true, false, false, false, false}
				// becomes "1,0,0,0,0,", the format parseStarStates reads back.
				StringBuilder starString = new StringBuilder();
				for (int i = 0; i < globalStarStates.length; i++) {
					if (globalStarStates[i]) {
						starString.append("1,");
					} else {
						starString.append("0,");
					}
				}
				HotelMemoryUtils.put("ihotelsearch_general_starState", starString.toString(), "ihotel_star_price_data");
			} else {
				if (selPriceRangeData != null) {
					StringBuilder bud = new StringBuilder();
					bud.append(selPriceRangeData.getPriceRangeTitle());
					bud.append(",");
					bud.append(selPriceRangeData.getMinPrice());
					bud.append(",");
					bud.append(selPriceRangeData.getMaxPrice());
					HotelMemoryUtils.put("hotelsearch_price_range", bud.toString(), "hotel_star_price_data");
				}
				HotelMemoryUtils.put("hotelsearch_general_lowprice", m_lowIndex, "hotel_star_price_data");
				HotelMemoryUtils.put("hotelsearch_general_highprice", m_highIndex, "hotel_star_price_data");
				StringBuilder starString = new StringBuilder();
				// GAT writes to the domestic store but serializes globalStarStates, the array GAT
				// selections go to.
				if (areaType == AreaType.GAT) {
					for (int i = 0; i < globalStarStates.length; i++) {
						if (globalStarStates[i]) {
							starString.append("1,");
						} else {
							starString.append("0,");
						}
					}
				} else {
					for (int i = 0; i < starStates.length; i++) {
						if (starStates[i]) {
							starString.append("1,");
						} else {
							starString.append("0,");
						}
					}
				}
				HotelMemoryUtils.put("hotelsearch_general_starState", starString.toString(), "hotel_star_price_data");

			}
		} catch (Exception e) {
			LogWriter.logError(TAG, "", e);
		}
	}

	public static void savePriceStarPreference(AreaType areaType, int m_lowIndex, int m_highIndex, PriceRangeData selPriceRangeData, TravelPreferenceBean travelPreferenceBean) {
		if (PatchProxy.proxy(new Object[]{areaType, new Integer(m_lowIndex), new Integer(m_highIndex), selPriceRangeData, travelPreferenceBean}, null, changeQuickRedirect, true, 16225, new Class[]{AreaType.class, Integer.TYPE, Integer.TYPE, PriceRangeData.class, TravelPreferenceBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The area type becomes the two flags: GLOBAL goes to the global store and GAT goes to the
		// domestic store with the global star array.
		savePriceStarPreferenceByFlags(areaType == AreaType.GLOBAL, areaType == AreaType.GAT, m_lowIndex, m_highIndex, selPriceRangeData, travelPreferenceBean);
	}

	/**
	 * Same writes as savePriceStar, plus the travel preference stored as Gson JSON in the same
	 * store.
	 */
	public static void savePriceStarPreferenceByFlags(boolean isGlobalHotel, boolean isGat, int m_lowIndex, int m_highIndex, PriceRangeData selPriceRangeData, TravelPreferenceBean travelPreferenceBean) {
		if (PatchProxy.proxy(new Object[]{new Byte(isGlobalHotel ? (byte) 1 : (byte) 0), new Byte(isGat ? (byte) 1 : (byte) 0), new Integer(m_lowIndex), new Integer(m_highIndex), selPriceRangeData, travelPreferenceBean}, null, changeQuickRedirect, true, 16224, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, PriceRangeData.class, TravelPreferenceBean.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			if (isGlobalHotel) {
				if (selPriceRangeData != null) {
					StringBuilder bud = new StringBuilder();
					bud.append(selPriceRangeData.getPriceRangeTitle());
					bud.append(",");
					bud.append(selPriceRangeData.getMinPrice());
					bud.append(",");
					bud.append(selPriceRangeData.getMaxPrice());
					HotelMemoryUtils.put("ihotelsearch_price_range", bud.toString(), "ihotel_star_price_data");
				}
				//存储海外偏好
				HotelMemoryUtils.put("ihotelsearch_travel_prefer", new Gson().toJson(travelPreferenceBean), "ihotel_star_price_data");
				HotelMemoryUtils.put("ihotelsearch_general_lowprice", m_lowIndex, "ihotel_star_price_data");
				HotelMemoryUtils.put("ihotelsearch_general_highprice", m_highIndex, "ihotel_star_price_data");
				StringBuilder starString = new StringBuilder();
				for (int i = 0; i < globalStarStates.length; i++) {
					if (globalStarStates[i]) {
						starString.append("1,");
					} else {
						starString.append("0,");
					}
				}
				HotelMemoryUtils.put("ihotelsearch_general_starState", starString.toString(), "ihotel_star_price_data");
			} else {
				if (selPriceRangeData != null) {
					StringBuilder bud = new StringBuilder();
					bud.append(selPriceRangeData.getPriceRangeTitle());
					bud.append(",");
					bud.append(selPriceRangeData.getMinPrice());
					bud.append(",");
					bud.append(selPriceRangeData.getMaxPrice());
					HotelMemoryUtils.put("hotelsearch_price_range", bud.toString(), "hotel_star_price_data");
				}
				// The domestic preference is written for both GAT and mainland;
				// clearPriceStarAndKeyword removes it for both.
				HotelMemoryUtils.put("hotelsearch_travel_prefer", new Gson().toJson(travelPreferenceBean), "hotel_star_price_data");
				HotelMemoryUtils.put("hotelsearch_general_lowprice", m_lowIndex, "hotel_star_price_data");
				HotelMemoryUtils.put("hotelsearch_general_highprice", m_highIndex, "hotel_star_price_data");
				StringBuilder starString = new StringBuilder();
				if (isGat) {
					for (int i = 0; i < globalStarStates.length; i++) {
						if (globalStarStates[i]) {
							starString.append("1,");
						} else {
							starString.append("0,");
						}
					}
				} else {
					for (int i = 0; i < starStates.length; i++) {
						if (starStates[i]) {
							starString.append("1,");
						} else {
							starString.append("0,");
						}
					}
				}
				HotelMemoryUtils.put("hotelsearch_general_starState", starString.toString(), "hotel_star_price_data");

			}
		} catch (Exception e) {
			LogWriter.logError(TAG, "", e);
		}
	}

	public static void clearPriceStarAndKeyword(boolean isInterNational, boolean isGat) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInterNational ? (byte) 1 : (byte) 0), new Byte(isGat ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16234, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Global reset: low index 0, high index priceStepsExtendedMaxIndex, and the stored stars,
		// keyword city, keyword and preference are removed.
		if (isInterNational) {
			HotelMemoryUtils.put("ihotelsearch_general_lowprice", 0, "ihotel_star_price_data");

			HotelMemoryUtils.put("ihotelsearch_general_highprice", HotelConstants.priceStepsExtendedMaxIndex, "ihotel_star_price_data");

			HotelMemoryUtils.remove("ihotelsearch_general_starState", "ihotel_star_price_data");

			HotelMemoryUtils.remove("ihotel_keyword_city", "ihotel_search_data");

			HotelMemoryUtils.remove("ihotelsearch_general_keyword", "ihotel_search_data");

			HotelMemoryUtils.remove("ihotelsearch_travel_prefer", "ihotel_star_price_data");
		} else {
			// GAT resets prices in the domestic store with the extended maximum index; mainland
			// ends with its low and high price keys removed.
			if (isGat) {
				HotelMemoryUtils.put("hotelsearch_general_lowprice", 0, "hotel_star_price_data");
				HotelMemoryUtils.put("hotelsearch_general_highprice", HotelConstants.priceStepsExtendedMaxIndex, "hotel_star_price_data");
				HotelMemoryUtils.remove("hotelsearch_general_starState", "hotel_star_price_data");
				HotelMemoryUtils.remove("hotel_keyword_city", "hotel_search_data");
				HotelMemoryUtils.remove("hotelsearch_general_keyword", "hotel_search_data");
			} else {
				HotelMemoryUtils.put("hotelsearch_general_lowprice", 0, "hotel_star_price_data");
				HotelMemoryUtils.put("hotelsearch_general_highprice", HotelConstants.priceStepsMaxIndex, "hotel_star_price_data");
				HotelMemoryUtils.remove("hotelsearch_general_lowprice", "hotel_star_price_data");
				HotelMemoryUtils.remove("hotelsearch_general_highprice", "hotel_star_price_data");
				HotelMemoryUtils.remove("hotelsearch_general_starState", "hotel_star_price_data");
				HotelMemoryUtils.remove("hotel_keyword_city", "hotel_search_data");
				HotelMemoryUtils.remove("hotelsearch_general_keyword", "hotel_search_data");
			}
			// The travel preference is dropped for GAT and mainland alike.
			HotelMemoryUtils.remove("hotelsearch_travel_prefer", "hotel_star_price_data");
		}
	}

	/**
	 * 标记列表中已浏览过的酒店
	 */
	public static void markBrowsedHotels(Context context, List<HotelListItem> hotels) {
		if (PatchProxy.proxy(new Object[]{context, hotels}, null, changeQuickRedirect, true, 16248, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// All hotels are checked against the browse list of the first hotel's city, so the first
		// entry must be non-null.
		if (hotels != null && hotels.size() != 0) {
			String hotelid_browser = getBrowsedHotelIds(context, hotels.get(0).getCityID());
			if (HotelUtils.isEmptyString(hotelid_browser)) {
				return;
			}
			for (HotelListItem hotel : hotels) {
				if (hotel == null) {
					continue;
				}
				String[] hotelBrowsers = hotelid_browser.split(",");
				for (String hotelBrowser : hotelBrowsers) {
					if (hotelBrowser.equals(hotel.getHotelId())) {
						// Flags are only ever set to true here; a hotel that is not in the list
						// keeps whatever flag it had.
						hotel.isHotelBrowser = true;
						break;
					}
				}
			}
		}
	}

	public static String getBrowsedHotelIds(Context context, String cityId) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cityId}, null, changeQuickRedirect, true, 16249, new Class[]{Context.class, String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// The browse list lasts one day: when the saved date is not today, the whole file is
		// cleared, BROWSER_DATE included, before reading.
		SharedPreferences preferences = context.getSharedPreferences(BROWSER_HOTEL_ID_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (isBrowserDataExpired(context)) {
			// apply updates the in-memory preferences at once, so the getString call below already
			// sees the cleared file.
			editor.clear();
			editor.apply();
		}
		// A city with no entry gives an empty string, which markBrowsedHotels treats as nothing
		// browsed.
		return preferences.getString(cityId, "");
	}

	private static boolean isBrowserDataExpired(Context appContext) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 16250, new Class[]{Context.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		SharedPreferences preferences = appContext.getSharedPreferences(BROWSER_HOTEL_ID_DATA, Context.MODE_PRIVATE);
		String dateC = DateTimeUtils.formatDate(CalendarUtils.getCurrentCalendar());
		// Data whose date was never written counts as fresh; only a stored date different from
		// today's formatted date counts as expired.
		String dataL = preferences.getString(BROWSER_DATE, "");
		if (!HotelUtils.isEmptyString(dataL)) {
			if (!dateC.equals(dataL)) {
				return true;
			}
		}
		return false;
	}

	public static void saveAdultChildData(String adultChild) {
		if (PatchProxy.proxy(new Object[]{adultChild}, null, changeQuickRedirect, true, 16217, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Uses the single-argument put and get, with no store name, unlike the search data above.
		HotelMemoryUtils.putValue("adult_child_data", adultChild);
	}

	public static String getAdultChildData() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16218, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return HotelMemoryUtils.getString("adult_child_data");
	}

	/**
	 * Turns codes into a new five-entry array, leaving the shared arrays untouched. Example:
	 * "12,4" gives {false, true, false, true, false}; an empty string gives all false.
	 */
	public static boolean[] starStatesFromCodes(String str) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 16238, new Class[]{String.class}, boolean[].class);
		if (proxy.isSupported) {
			return (boolean[]) proxy.result;
		}
		boolean[] states = new boolean[]{false, false, false, false, false};
		String[] codes;
		if (TextUtils.isEmpty(str)) {
			codes = new String[0];
		} else {
			codes = str.split(",");
		}
		for (String stringStar : codes) {
			if (stringStar != null) {
				// "-1" checks index 0 and stops, so earlier codes stay set while later ones are
				// ignored: "3,-1,4" sets indices 2 and 0.
				if (stringStar.equals("-1")) {
					states[0] = true;
					break;
				} else {
					// Economy is accepted as either "12" or "2".
					if (stringStar.equals("12") || stringStar.equals("2")) {
						states[1] = true;
					}
					if (stringStar.equals("3")) {
						states[2] = true;
					}
					if (stringStar.equals("4")) {
						states[3] = true;
					}
					if (stringStar.equals("5")) {
						states[4] = true;
					}
				}
			}
		}
		return states;
	}

	/**
	 * Reads the "1,0,..." form written by the save methods. Java's split drops the trailing empty
	 * part, so "0,1,0,1,0," gives five items and the result {false, true, false, true, false}.
	 */
	public static boolean[] parseStarStates(String str) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 16237, new Class[]{String.class}, boolean[].class);
		if (proxy.isSupported) {
			return (boolean[]) proxy.result;
		}
		boolean[] states = {true, false, false, false, false};
		String[] items;
		if (TextUtils.isEmpty(str)) {
			items = new String[0];
		} else {
			items = str.split(",");
		}
		// An empty or all-zero string keeps the default where only "不限" is checked, so a saved
		// state with nothing checked comes back as "不限".
		boolean isAllZero = true;
		for (String item : items) {
			if (!item.equals("0")) {
				isAllZero = false;
				break;
			}
		}
		if (!isAllZero) {
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				if (item != null) {
					// Index i takes the i-th item, index 0 included; the input must have at most
					// five items.
					states[i] = item.equals("1");
				}
			}
		}
		return states;
	}

	public static void selectStar(AreaType areaType, int code) {
		if (PatchProxy.proxy(new Object[]{areaType, new Integer(code)}, null, changeQuickRedirect, true, 16270, new Class[]{AreaType.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Checks the checkbox for one star code through setStarState.
		setStarState(areaType, code, true);
	}

	public static void setStarStatesFromCodes(AreaType areaType, String code, String[] codes) {
		if (PatchProxy.proxy(new Object[]{areaType, code, codes}, null, changeQuickRedirect, true, 16236, new Class[]{AreaType.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		String[] codeString;
		// code must be non-null; it is split on commas like updateStarStatesByFlags does.
		if (code.contains(",")) {
			codeString = code.split(",");
		} else {
			codeString = new String[1];
			codeString[0] = code;
		}
		// The first codes.length entries of the area's array are cleared, index 0 included, before
		// each code is selected; each non-empty code goes through Integer.parseInt and throws if
		// it is not numeric.
		for (int i = 0; i < codes.length; i++) {
			if (areaType != AreaType.MAINLAND) {
				globalStarStates[i] = false;
			} else {
				starStates[i] = false;
			}
		}
		for (int i = 0; i < codeString.length; i++) {
			if (!TextUtils.isEmpty(codeString[i])) {
				selectStar(areaType, Integer.parseInt(codeString[i]));
			}
		}
	}

	/**
	 * isRecover sets or clears one checkbox: codes 3, 4, 5 and 12 go to indices 2, 3, 4 and 1,
	 * other codes are ignored and index 0 is never changed. Any area other than MAINLAND uses
	 * globalStarStates.
	 */
	public static void setStarState(AreaType areaType, int code, boolean isRecover) {
		if (areaType != AreaType.MAINLAND) {
			switch (code) {
			case 3:
				globalStarStates[2] = isRecover;
				break;
			case 4:
				globalStarStates[3] = isRecover;
				break;
			case 5:
				globalStarStates[4] = isRecover;
				break;
			case 12:
				globalStarStates[1] = isRecover;
				break;
			default:
				break;
			}
		} else {
			switch (code) {
			case 3:
				starStates[2] = isRecover;
				break;
			case 4:
				starStates[3] = isRecover;
				break;
			case 5:
				starStates[4] = isRecover;
				break;
			case 12:
				starStates[1] = isRecover;
				break;
			default:
				break;
			}
		}
	}

	public static void saveStarStates(AreaType areaType) {
		if (PatchProxy.proxy(new Object[]{areaType}, null, changeQuickRedirect, true, 16263, new Class[]{AreaType.class}, Void.TYPE).isSupported) {
			return;
		}
		saveStarStatesByFlags(areaType == AreaType.GLOBAL, areaType == AreaType.GAT);
	}

	/**
	 * 保存星级选中状态
	 */
	public static void saveStarStatesByFlags(boolean isInterNational, boolean isGat) {
		if (PatchProxy.proxy(new Object[]{new Byte(isInterNational ? (byte) 1 : (byte) 0), new Byte(isGat ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16264, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Same five-token serialization as savePriceStar, without touching prices.
		StringBuilder starString = new StringBuilder();
		if (isInterNational) {
			for (int i = 0; i < globalStarStates.length; i++) {
				if (globalStarStates[i]) {
					starString.append("1,");
				} else {
					starString.append("0,");
				}
			}
			HotelMemoryUtils.put("ihotelsearch_general_starState", starString.toString(), "ihotel_star_price_data");
		} else {
			// GAT writes the global array into the domestic store, matching savePriceStar.
			if (isGat) {
				for (int i = 0; i < globalStarStates.length; i++) {
					if (globalStarStates[i]) {
						starString.append("1,");
					} else {
						starString.append("0,");
					}
				}
			} else {
				for (int i = 0; i < starStates.length; i++) {
					if (starStates[i]) {
						starString.append("1,");
					} else {
						starString.append("0,");
					}
				}
			}
			HotelMemoryUtils.put("hotelsearch_general_starState", starString.toString(), "hotel_star_price_data");
		}
	}

	@Nullable
	public static boolean[] starStatesFromNames(boolean isInter, @Nullable List<String> selectStarList) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isInter ? (byte) 1 : (byte) 0), selectStarList}, null, changeQuickRedirect, true, 16267, new Class[]{Boolean.TYPE, List.class}, boolean[].class);
		if (proxy.isSupported) {
			return (boolean[]) proxy.result;
		}
		// Null, empty or any list containing "不限" keeps the default where only index 0 is checked.
		boolean[] starStateArray = {true, false, false, false, false};
		if (selectStarList != null && selectStarList.size() > 0 && !selectStarList.contains("不限")) {
			// Otherwise "不限" is cleared and each name is matched against the labels for isInter.
			// Example: isInter false with ["经济", "五星/豪华"] gives {false, true, false, false, true};
			// names that match nothing can leave every entry false.
			starStateArray[0] = false;
			for (String starN : selectStarList) {
				markStarState(isInter, starN, starStateArray);
			}
		}
		return starStateArray;
	}

	public static HotelAPI getHotelListApi(boolean isInternationalFlag) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isInternationalFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16261, new Class[]{Boolean.TYPE}, HotelAPI.class);
		if (proxy.isSupported) {
			return (HotelAPI) proxy.result;
		}
		return HotelAPIUtils.getElongHotelListApi(isInternationalFlag);
	}

	/**
	 * 获取指定酒店的召回理由文案
	 */
	public static String getRecallReasonContent(HotelListResponse mSearchResponse, HotelListItem hotel) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mSearchResponse, hotel}, null, changeQuickRedirect, true, 16251, new Class[]{HotelListResponse.class, HotelListItem.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String recommend = "";
		// Text is returned only when a response exists and either the hotel is not a recommended
		// one or the response turns on new recall reasons for recommended hotels; hotel must be
		// non-null whenever the response is.
		if(  (mSearchResponse != null && !hotel.isRecommendHotel())
				|| (mSearchResponse != null && mSearchResponse.isUseNewRecallReason4Recom() && hotel.isRecommendHotel())){
			RecallReason recallReason = hotel.getNewRecallReason();
			if( recallReason != null ){
				// The value is the reason's content field as is, so it can be null when a reason
				// exists without content.
				recommend = recallReason.content;
			}
		}
		return recommend;
	}

	/**
	 * 获取指定酒店，新召回理由
	 */
	public static RecallReason getRecallReason(HotelListResponse mSearchResponse, HotelListItem hotel) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mSearchResponse, hotel}, null, changeQuickRedirect, true, 16252, new Class[]{HotelListResponse.class, HotelListItem.class}, RecallReason.class);
		if (proxy.isSupported) {
			return (RecallReason) proxy.result;
		}
		RecallReason recallReason = null;
		// The response only acts as a gate; the reason always comes from the hotel.
		if (mSearchResponse != null && hotel != null) {

			recallReason = hotel.getNewRecallReason();
		}
		return recallReason;
	}

	public static void saveCityHistory(int type, String cityModel) {
		if (PatchProxy.proxy(new Object[]{new Integer(type), cityModel}, null, changeQuickRedirect, true, 16254, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Type 0 uses the mainland key with a cap of 8; any other type uses the global key
			// with a cap of 6. The key also serves as the store name.
			String hotelJsonMemoryCity = "city_history_ihotel_json_search";
			if (type == 0) {
				hotelJsonMemoryCity = "city_history_new_hotel_json_search";
			}
			int hotelCount = MAX_CITY_HISTORY;
			if (type != 0) {
				hotelCount = MAX_GLOBAL_CITY_HISTORY;
			}
			// cityModel is a JSON object string carrying "cityName" and "cityId"; an empty one
			// saves nothing.
			if (HotelUtils.isEmptyString(cityModel)) {
				return;
			}
			String cacheHotelJson = HotelMemoryUtils.getString(hotelJsonMemoryCity, hotelJsonMemoryCity);
			// With no cached history, the new model becomes a one-element array.
			if (HotelUtils.isEmptyString(cacheHotelJson)) {
				JSONArray jArray = new JSONArray();
				jArray.add(cityModel);
				HotelMemoryUtils.put(hotelJsonMemoryCity, jArray.toString(), hotelJsonMemoryCity);
			} else {
				JSONArray cacheArry = JSON.parseArray(cacheHotelJson);
				String newCityName = com.alibaba.fastjson.JSON.parseObject(cityModel).getString("cityName");
				String newCityId = JSON.parseObject(cityModel).getString("cityId");
				LinkedList<String> cache = new LinkedList<String>();
				for (int i = 0; i < cacheArry.size(); i++) {
					cache.add(i, cacheArry.getString(i));
				}
				// Scans from the oldest entry to the newest and removes only the first match
				// found, so the same city is not listed twice.
				for (int i = cache.size() - 1; i >= 0; i--) {
					String cityName = newCityName;
					// The new name is cut before its first "市", so "北京市" compares as "北京".
					if (!TextUtils.isEmpty(cityName) && cityName.contains("市")) {
						cityName = cityName.substring(0,
								cityName.indexOf("市"));
					}
					if (HotelUtils.isEmptyString(cityName)) {
						continue;
					}
					// A comma inside the name keeps the text after the last comma, and a comma at
					// either end is dropped. Example: "中国,北京市" becomes "中国,北京" and then "北京".
					int index = cityName.indexOf(",");
					if (index != cityName.length() - 1 && index != 0) {
						while (index > 0) {
							cityName = cityName.substring(index + 1);
							index = cityName.indexOf(",");
						}
					} else if (index == cityName.length() - 1) {
						cityName = cityName.substring(0, index);
					} else if (index == 0) {
						cityName = cityName.substring(index + 1);
					}
					String cacheCityName = com.alibaba.fastjson.JSON.parseObject(cache.get(i)).getString("cityName");
					String cacheCityId = JSON.parseObject(cache.get(i)).getString("cityId");
					if (TextUtils.isEmpty(cacheCityName)) {
						continue;
					}
					// Type 0 matches by substring in either direction or by equal id; other types
					// match only by equal id.
					if (type == 0) {
						if (cacheCityName.contains(cityName) ||
								cityName.contains(cacheCityName) || (newCityId != null && cacheCityId != null && newCityId.equals(cacheCityId))) {
							cache.remove(i);
							break;
						}
					} else if (newCityId != null && cacheCityId != null && newCityId.equals(cacheCityId)) {
						cache.remove(i);
						break;
					}
				}
				// The new model goes first, and when that pushes the list past the cap the oldest
				// entry is dropped, e.g. a ninth mainland city removes the eighth.
				cache.addFirst(cityModel);
				if (cache.size() > hotelCount) {
					cache.removeLast();
				}
				JSONArray hotels = new JSONArray();
				for (int i = 0; i < cache.size(); i++) {
					hotels.add(i, cache.get(i));
				}
				// Only JSONException is caught here; any other runtime exception from parsing a
				// cached entry reaches the caller.
				HotelMemoryUtils.put(hotelJsonMemoryCity, hotels.toString(), hotelJsonMemoryCity);
			}
		} catch (JSONException e) {
			LogWriter.logError(TAG, "", e);
		}
	}

}
