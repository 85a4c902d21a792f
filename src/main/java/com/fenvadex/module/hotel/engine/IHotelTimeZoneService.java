/*
 * Works out the current date and time for a hotel region by sending a mapping request to the
 * HotelAPI.sugMapping endpoint and reading that region's clock and UTC offset from the reply, then
 * answers date questions from that snapshot rather than from the device clock. A caller starts
 * with requestLocalTime or requestLocalTimeIndividual, which store the region and callback and
 * reset the offset before sending. When this object is the request's callback, onTaskPost updates
 * serverTimeMillis, timeZoneOffset and timeZone, saves or clears them in shared preferences and
 * notifies the callback; cancel, error and timeout report the values already held. The day
 * helpers, the six-o'clock checks and the check-in/check-out adjusters all read those same fields.
 */
package com.fenvadex.module.hotel.engine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.HotelAppFromHelper;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.SugMapping;
import com.fenvadex.module.hotel.entity.TimeZoneResp;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Most non-trivial methods first hand their arguments to PatchProxy.proxy; when the result reports
 * isSupported, that result is returned and the body below is skipped. The fields are shared
 * mutable state, so one instance tracks one region request at a time.
 */
public class IHotelTimeZoneService implements IResponseCallback {
   /**
    * Static hook passed to every PatchProxy.proxy call in this class.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Offset in hours, kept as a decimal string; it is what callbacks report until a successful
    * response supplies another value.
    */
   private static final String DEFAULT_TIME_ZONE_OFFSET = "8";

   /**
    * Zone ID assigned after a successful response; the shifted instant is read in this zone.
    */
   private static final String DEFAULT_TIME_ZONE = "GMT+8";

   /**
    * Used both as the mapping item's type and as the key looked up in the response's mappingMap.
    */
   private static final String REGION_KEY = "region";

   private static final int DEFAULT_TIMEOUT_SECONDS = 30;

   /**
    * Holds the construction time until a response replaces it; it is a snapshot that does not
    * advance, so every date helper returns the same instant until the next response. After a
    * successful mapping it is shifted by convertFromBaseTimeZone and is no longer a plain epoch
    * value.
    */
   public long serverTimeMillis = System.currentTimeMillis();

   /**
    * Zone text handed to CalendarUtils.getCalendarAt and to the six-o'clock checks.
    */
   public String timeZone = "GMT+8";

   /**
    * Hours east of UTC as text (such as "8" or "5.5"); this is the value passed to the callback.
    */
   public String timeZoneOffset = "8";

   /**
    * Set by the request methods; isRegionChanged compares it with the stored last region, and
    * onTaskPost saves under it.
    */
   private String regionId;

   /**
    * Cast to Activity in sendRegionRequest, and requestTimeZoneHttp casts the activity it resolves
    * to BaseVolleyActivity, so both request paths need an activity-backed context.
    */
   private final Context context;

   /**
    * Text containing the "%%%%" and "$$$$" placeholders that getFormattedTip fills with today's
    * and yesterday's dates.
    */
   private String tipTemplate;

   /**
    * May be null; each request method overwrites it, so a second request made before the first
    * answers receives both notifications.
    */
   private IAcquireLocalTime acquireCallback;

   public static final int REQUEST_TAG = 93;

   /**
    * Receives the region timestamp and, in the parameter named request, the timeZoneOffset string.
    */
   public interface IAcquireLocalTime {
      void acquireLocalTime(long timestamp, String request);
   }

   public IHotelTimeZoneService(Context mContext) {
      this.context = mContext;
   }

   /**
    * Builds the mapping request and passes this object to RequestExecutor.create as the callback,
    * so its outcome comes back through the onTask methods. Only the GLOBAL area type carries a
    * mapping item; other area types send a null list.
    */
   private void sendRegionRequest(String region) {
      if (PatchProxy.proxy(new Object[]{region}, this, changeQuickRedirect, false, 11961, new Class[]{String.class}, Void.TYPE).isSupported) {
         return;
      }
      SugMapping sugMapping = new SugMapping();
      if (HotelGlobalFlagUtil.Companion.getAreaType(context) == AreaType.GLOBAL) {
         List<SugMapping.MappingItem> globalMappingList = new ArrayList<>();
         SugMapping.MappingItem mappingItem = new SugMapping.MappingItem();
         mappingItem.originId = region;
         mappingItem.type = REGION_KEY;
         mappingItem.regionId = region;
         mappingItem.flag = "0";
         mappingItem.domesticGAT = false;
         globalMappingList.add(mappingItem);
         LogUtil.verbose("hotel http time zone -> " + JSON.toJSONString(mappingItem));
         sugMapping.mappingList = globalMappingList;
      } else {
         sugMapping.mappingList = null;
      }
      sugMapping.setBeanClass(StringResponse.class);
      sugMapping.setHusky(HotelAPI.sugMapping);
      // The plain cast throws ClassCastException if the context is not an Activity.
      HotelAppFromHelper.addAppFromHeader((Activity) context, sugMapping);
      RequestExecutor.create(sugMapping, this).setShowDialog(false);
   }

   private void requestTimeZoneHttp(String regionId, boolean isRequestHttpIndividual) {
      // Builds the same body as sendRegionRequest but sends it through the hosting
      // BaseVolleyActivity with REQUEST_TAG and an empty JSON parameter object.
      if (PatchProxy.proxy(new Object[]{regionId, new Byte(isRequestHttpIndividual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11962,
              new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      SugMapping sugMapping = new SugMapping();
      if (HotelGlobalFlagUtil.Companion.getAreaType(context) == AreaType.GLOBAL) {
         List<SugMapping.MappingItem> globalMappingList = new ArrayList<>();
         SugMapping.MappingItem mappingItem = new SugMapping.MappingItem();
         mappingItem.originId = regionId;
         mappingItem.type = REGION_KEY;
         mappingItem.regionId = regionId;
         mappingItem.flag = "0";
         mappingItem.domesticGAT = false;
         globalMappingList.add(mappingItem);
         sugMapping.mappingList = globalMappingList;
      } else {
         sugMapping.mappingList = null;
      }
      sugMapping.setBeanClass(StringResponse.class);
      sugMapping.setHusky(HotelAPI.sugMapping);
      HotelAppFromHelper.addAppFromHeader((Activity) context, sugMapping);
      sugMapping.setTag(REQUEST_TAG);
      sugMapping.setJsonParam(new JSONObject());
      // The object returned here is cast to BaseVolleyActivity without a check, so a host of
      // another type throws.
      Activity mActivity = HotelUtils.getActivity(context);
      ((BaseVolleyActivity) mActivity).requestHttp(sugMapping, HotelAPI.sugMapping,
              StringResponse.class, false, true);
   }

   /**
    * Returns true only when both the stored last region ID and regionId are non-empty and differ;
    * if either is empty it returns false, so nothing counts as a change before the first region
    * has been stored.
    */
   private boolean isRegionChanged() {
      boolean changed = false;
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean) result.result;
      }
      String sp_last_region_id = SharedPreferencesUtils.getLastRegionId(context);
      if (!TextUtils.isEmpty(sp_last_region_id) && !TextUtils.isEmpty(regionId)) {
         if (!TextUtils.equals(sp_last_region_id, regionId)) {
            changed = true;
         }
         return changed;
      }
      return false;
   }

   /**
    * An empty offset yields CalendarUtils.getDefaultCalendar; otherwise the text is used as a zone
    * ID, and java.util.TimeZone falls back to GMT for IDs it cannot parse, so "GMT+8" works but a
    * bare "8" is read as GMT.
    */
   private Calendar getCalendarInTimeZone(long mills, String timezoneOffset) {
      Object[] args = {new Long(mills), timezoneOffset};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {Long.TYPE, String.class};
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11981, parameterTypes, Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      } else if (TextUtils.isEmpty(timezoneOffset)) {
         return CalendarUtils.getDefaultCalendar();
      } else {
         Calendar currentTimeCalendar = Calendar.getInstance();
         currentTimeCalendar.setTimeZone(TimeZone.getTimeZone(timezoneOffset));
         currentTimeCalendar.setTimeInMillis(mills);
         return currentTimeCalendar;
      }
   }

   /**
    * Moves a timestamp by the gap between the requested offset and the +8 base. With offset "9",
    * 1,000,000 becomes 1,000,000 + (9 − 8) × 3,600,000 = 4,600,000; with "5.5" it drops by 2.5 h,
    * or 9,000,000 ms.
    */
   public long convertFromBaseTimeZone(long serverTimeMillis, String requestTimeZone) {
      Object[] args = {new Long(serverTimeMillis), requestTimeZone};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {Long.TYPE, String.class};
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11965, parameterTypes, Long.TYPE);
      if (result.isSupported) {
         return (Long) result.result;
      } else {
         // The result is built as a double and truncated by longValue, so fractional offsets such
         // as 5.75 h (−8,100,000 ms) still become whole milliseconds.
         return (((Double) ((double) serverTimeMillis + (HotelUtils.parseDouble(requestTimeZone,
                 0.0) - 8.0) * 3600.0 * 1000.0)).longValue());
      }
   }

   /**
    * Inverse of convertFromBaseTimeZone, but it always uses the stored timeZoneOffset: with "9",
    * 4,600,000 comes back to 1,000,000.
    */
   public long convertToBaseTimeZone(long serverTimeInOwnMachine) {
      Object[] args = {new Long(serverTimeInOwnMachine)};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {Long.TYPE};
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11966, parameterTypes, Long.TYPE);
      if (result.isSupported) {
         return (Long) result.result;
      } else {
         return (((Double) ((double) serverTimeInOwnMachine - (HotelUtils.parseDouble(timeZoneOffset,
                 0.0) - 8.0) * 3600.0 * 1000.0)).longValue());
      }
   }

   /**
    * Sending only after the offset and zone are reset means a cancel, error or timeout reports
    * offset "8" instead of a stale region's value; serverTimeMillis is not reset and keeps its
    * previous snapshot.
    */
   public void requestLocalTime(IAcquireLocalTime callback, String region) {
      if (PatchProxy.proxy(new Object[]{callback, region}, this, changeQuickRedirect, false, 11959, new Class[]{IAcquireLocalTime.class, String.class}, Void.TYPE).isSupported) {
         return;
      }
      this.regionId = region;
      this.acquireCallback = callback;

      timeZoneOffset = DEFAULT_TIME_ZONE_OFFSET;
      timeZone = CalendarUtils.getGmtOffsetText();

      sendRegionRequest(regionId);
   }

   //是否单次独立请求
   public void requestLocalTimeIndividual(IAcquireLocalTime callback, String region, boolean isRequestHttpIndividual) {
      if (PatchProxy.proxy(new Object[]{callback, region, new Byte(isRequestHttpIndividual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11960,
              new Class[]{IAcquireLocalTime.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      this.regionId = region;
      this.acquireCallback = callback;

      timeZoneOffset = DEFAULT_TIME_ZONE_OFFSET;
      timeZone = CalendarUtils.getGmtOffsetText();

      // The boolean is passed on to requestTimeZoneHttp.
      requestTimeZoneHttp(regionId, isRequestHttpIndividual);
   }

   //地区变化且入住时间在今天之前就返回今天，否则返回传入的入住时间
   public Calendar adjustCheckinDate(Calendar checkin) {
      Object[] args = {checkin};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {Calendar.class};
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11972, parameterTypes, Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      } else if (serverTimeMillis == 0) {
         // A zero timestamp is treated as having no server time, so the date is returned
         // unchanged.
         return checkin;
      } else if (isRegionChanged() && CalendarUtils.getFieldDayDifference(checkin, getToday()) < 0) {
         // Returns a fresh server-based calendar only when the region changed and check-in falls
         // before today; with today on day 10 and check-in on day 9, the difference is −1, so day
         // 10 is returned.
         return getToday();
      }
      return checkin;
   }

   //地区变化时：退房不晚于入住就返回入住+1天，退房不晚于今天就返回明天，否则不变
   public Calendar adjustCheckoutDate(Calendar checkin, Calendar checkout) {
      Object[] args = {checkin, checkout};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {Calendar.class, Calendar.class};
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11973, parameterTypes, Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      } else if (serverTimeMillis == 0) {
         return checkout;
      } else if (isRegionChanged() && (CalendarUtils.getFieldDayDifference(checkout, checkin) < 0
              || CalendarUtils.getFieldDayDifference(checkout, checkin) == 0)) {
         // The check-in rule is tested first: with check-in on day 12 and checkout also on day 12,
         // checkout becomes day 13. Cloning keeps the caller's check-in calendar unchanged.
         Calendar co = (Calendar) checkin.clone();
         co.add(Calendar.DAY_OF_YEAR, 1);
         return co;
      } else if (isRegionChanged() && (CalendarUtils.getFieldDayDifference(checkout, getToday()) < 0
              || CalendarUtils.getFieldDayDifference(checkout, getToday()) == 0)) {
         // Reached only when checkout is after check-in but on or before today, such as check-in
         // day 8, checkout day 10 and today day 10, which gives day 11.
         Calendar co = (Calendar) getToday().clone();
         co.add(Calendar.DAY_OF_YEAR, 1);
         return co;
      }
      return checkout;
   }

   /**
    * Same result as getToday; with a zero timestamp it falls back to the device clock in the
    * device zone.
    */
   public Calendar getCurrentCalendar() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11979, new Class[0], Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      }
      if (serverTimeMillis == 0) {
         return Calendar.getInstance();
      }
      return CalendarUtils.getCalendarAt(serverTimeMillis, timeZone);
   }

   /**
    * Falls back to the device clock plus two days; otherwise it adds two days to the snapshot read
    * in timeZone.
    */
   public Calendar getDayAfterTomorrow() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11977, new Class[0], Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      }
      if (serverTimeMillis == 0) {
         Calendar currentCalendar = Calendar.getInstance();
         currentCalendar.add(Calendar.DAY_OF_YEAR, 2);
         return currentCalendar;
      }
      Calendar serverTimeCalendar = CalendarUtils.getCalendarAt(serverTimeMillis, timeZone);
      serverTimeCalendar.add(Calendar.DAY_OF_YEAR, 2);
      return serverTimeCalendar;
   }

   /**
    * Because serverTimeMillis does not advance, the result reflects the last response's moment
    * rather than the present.
    */
   public Calendar getToday() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11978, new Class[0], Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      }
      if (serverTimeMillis == 0) {
         return Calendar.getInstance();
      }

      return CalendarUtils.getCalendarAt(serverTimeMillis, timeZone);
   }

   public Calendar getTomorrow() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11976, new Class[0], Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      }
      if (serverTimeMillis == 0) {
         Calendar currentCalendar = Calendar.getInstance();
         currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
         return currentCalendar;
      }

      Calendar serverTimeCalendar = CalendarUtils.getCalendarAt(serverTimeMillis, timeZone);
      serverTimeCalendar.add(Calendar.DAY_OF_YEAR, 1);
      return serverTimeCalendar;
   }

   public Calendar getYesterday() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11975, new Class[0], Calendar.class);
      if (result.isSupported) {
         return (Calendar) result.result;
      }

      // Without server time, CalendarUtils.getLocalYesterday supplies the device-based value.
      if (serverTimeMillis == 0) {
         return CalendarUtils.getLocalYesterday();
      }

      Calendar serverTimeCalendar = CalendarUtils.getCalendarAt(serverTimeMillis, timeZone);
      serverTimeCalendar.add(Calendar.DAY_OF_YEAR, -1);
      return serverTimeCalendar;
   }

   /**
    * Returns "" without a template. Calendar.MONTH is zero-based, so month index 2 and day 10
    * become "3月10日"; the parentheses around the month + 1 keep it numeric before the string
    * concatenation.
    */
   public String getFormattedTip() {
      Object[] args = new Object[0];
      ChangeQuickRedirect proxy = changeQuickRedirect;
      PatchProxyResult result = PatchProxy.proxy(args, this, proxy, false, 11971, new Class[0], String.class);
      if (result.isSupported) {
         return (String) result.result;
      }
      if (TextUtils.isEmpty(tipTemplate)) {
         return "";
      }
      Calendar today = getToday();
      Calendar yesterday = getYesterday();
      String todayText = "" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
      String yesterdayText = "" + (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日";
      // String.replace swaps every literal occurrence of each placeholder, not just the first.
      return this.tipTemplate.replace("%%%%", todayText).replace("$$$$", yesterdayText);


   }


   @Override
   public void onTaskCancel(ElongRequest elongRequest) {
      if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11967, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
         return;
      }
      if (acquireCallback != null) {
         acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
      }
   }

   @Override
   public void onTaskDoing(ElongRequest elongRequest) {
   }

   @Override
   public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
      if (PatchProxy.proxy(new Object[]{elongRequest, netFrameworkError}, this, changeQuickRedirect, false, 11969, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
         return;
      }
      if (acquireCallback != null) {
         acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
      }
   }


   @Override
   public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
      Object[] args = {elongRequest, response};
      ChangeQuickRedirect proxy = changeQuickRedirect;
      Class[] parameterTypes = {ElongRequest.class, IResponse.class};
      if (PatchProxy.proxy(args, this, proxy, false, 11964, parameterTypes, Void.TYPE).isSupported) {
         return;
      }
      // Set before each callback call, so if the callback or the later preference write throws,
      // the catch block does not notify a second time.
      boolean delivered = false;
      try {
         LogUtil.verbose("hotel http time zone 2 -> " + response);
         JSONObject jsonObject = JSON.parseObject(response.toString());
         // A missing IsError flag reads as false and is treated as success.
         if (!jsonObject.getBooleanValue("IsError")) {
            TimeZoneResp timeZoneResp = JSON.parseObject(response.toString(), TimeZoneResp.class);
            // The zone is fixed at GMT+8 because the timestamp below is shifted by the offset
            // minus eight; for a +9 region, t becomes t + 1 h, and reading that in GMT+8 shows the
            // region's wall clock.
            timeZone = DEFAULT_TIME_ZONE;
            // If the response or its map is null, serverTimeMillis keeps its previous value and is
            // still reported and saved.
            if (timeZoneResp != null && timeZoneResp.mappingMap != null) {
               Map<String, TimeZoneResp.MappingResult> mappingMap = timeZoneResp.mappingMap;
               TimeZoneResp.MappingResult mappingResult = mappingMap.get(REGION_KEY);
               if (mappingResult != null) {
                  // A zero server time is replaced by the device clock before the shift.
                  serverTimeMillis = mappingResult.currentTime == 0 ?
                          System.currentTimeMillis() : mappingResult.currentTime;
                  timeZoneOffset =
                          TextUtils.isEmpty(mappingResult.timeZone) ? DEFAULT_TIME_ZONE_OFFSET : mappingResult.timeZone;

                  serverTimeMillis = convertFromBaseTimeZone(serverTimeMillis, timeZoneOffset);
               } else {
                  // Without a region entry the device time is used unshifted, and the offset stays
                  // at what the request method set.
                  serverTimeMillis = System.currentTimeMillis();
               }
            }
            if (acquireCallback != null) {
               delivered = true;
               acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
            }
            // Saving happens after the callback, so the caller already has the values if the write
            // fails.
            SharedPreferencesUtils.saveTimeZone(context, regionId, serverTimeMillis, timeZoneOffset);
         } else {
            // The error path reverts to the device zone and unshifted device time, then clears any
            // saved time-zone data.
            timeZone = CalendarUtils.getGmtOffsetText();
            serverTimeMillis = System.currentTimeMillis();
            if (acquireCallback != null) {
               delivered = true;
               acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
            }
            SharedPreferencesUtils.clearTimeZone(context);
         }
         LogUtil.verbose("hotel http time zone 2.1 -> " + timeZoneOffset);
      } catch (Exception jsonException) {
         jsonException.printStackTrace();
         // Any exception during parsing or handling, including a response that does not parse to
         // JSON, still produces exactly one notification carrying the held values.
         if (!delivered && acquireCallback != null) {
            acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
         }
      }
   }

   @Override
   public void onTaskReady(ElongRequest elongRequest) {

   }


   @Override
   public void onTaskTimeoutMessage(ElongRequest elongRequest) {
      if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11968, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
         return;
      }
      if (acquireCallback != null) {
         acquireCallback.acquireLocalTime(serverTimeMillis, timeZoneOffset);
      }
   }

   //返回现在时间现在是否是6点以前
   public boolean isBeforeSixAmNow() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11974, new Class[0], Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean) result.result;
      }
      // Without server time this reports false instead of consulting the device clock.
      if (serverTimeMillis == 0) {
         return false;
      }
      return isBeforeSixAm(serverTimeMillis, timeZone);
   }

   //判断在某个时区时间戳是否在六点之前
   public boolean isBeforeSixAm(long serverTimeMillis, String timeZone) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(serverTimeMillis), timeZone}, this, changeQuickRedirect, false,
              11980, new Class[]{Long.TYPE, String.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean) result.result;
      }
      // Hours 0 through 5 count as before six: 05:59 gives 5 and returns true, 06:00 gives 6 and
      // returns false.
      return getCalendarInTimeZone(serverTimeMillis, timeZone).get(Calendar.HOUR_OF_DAY) < 6;
   }

   public boolean shouldShowTip(Calendar checkinDate) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{checkinDate}, this, changeQuickRedirect, false, 11970, new Class[]{Calendar.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean) result.result;
      }

      // All four conditions must hold and && stops at the first false one, so the tip text is only
      // built last. Unlike isBeforeSixAmNow, there is no zero check here, and the check-in must
      // fall on the same day as getYesterday.
      return isBeforeSixAm(serverTimeMillis, timeZone) && isTipEnabled()
              && CalendarUtils.getFieldDayDifference(checkinDate, getYesterday()) == 0 &&
              !TextUtils.isEmpty(getFormattedTip());
   }

   public void setTipTemplate(String tipTemplate) {
      this.tipTemplate = tipTemplate;
   }

   private boolean isTipEnabled() {
      // Always returns true, so shouldShowTip depends only on its other three conditions.
      return true;
   }
}
