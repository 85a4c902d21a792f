/*
 * Keeps a per-activity record of home-page ad pushes as a JSON list in SpUtils under
 * homeAdvsInfoNew. The time of the last trim is stored as milliseconds under homeAdvsClearTime.
 * recordAdPush reads the list through getCachedAdList, bumps counts for known activity ids,
 * appends new ones and writes the whole list back. checkAndClearAdCache empties the legacy
 * homeAdvsInfoList key. On the first run, or once seven days have passed since the stored time, it
 * calls trimAdCacheByFrequency, which keeps only entries of frequency type 1 and restamps the
 * time.
 */
package com.fenvadex.module.hotel.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.fenvadex.module.hotel.tchotel.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdCacheUtils {
    private static final int DEFAULT_VALUE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 如果超过7天时间就将广告推送时间初始化，仅留下频率设置为1的广告数据
     */
    private static void trimAdCacheByFrequency() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15889,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<HomePagePushCacheInfo> dataList = getCachedAdList();
        List<HomePagePushCacheInfo> retainList = new ArrayList<>();
        // When nothing is cached, only the timestamp below is refreshed.
        if (dataList != null && dataList.size() >= 1) {
            for (int i = 0; i < dataList.size(); i++) {
                HomePagePushCacheInfo homePagePushCacheInfo = dataList.get(i);
                if (homePagePushCacheInfo.getFrequencyType() == 1) {
                    retainList.add(homePagePushCacheInfo);
                }
            }
            //保存频率为1的广告推送数据
            dataList.clear();
            dataList.addAll(retainList);
            // An empty result is stored as an empty string, which getCachedAdList reads back as
            // null.
            if (dataList.size() >= 1) {
                SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(dataList));
            } else {
                SpUtils.putString("homeAdvsInfoNew", "");
            }
        }
        // Restamped on every trim, which starts a new seven-day window.
        SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
    }


    //清空旧版本广告推送数据
    private static void clearOldAdInfoList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15887,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String adCacheJson = null;
        try {
            adCacheJson = SpUtils.getString4("homeAdvsInfoNew", null);
            // The legacy key is emptied only once new-format data exists. A failure here is
            // logged, not thrown.
            if(!TextUtils.isEmpty(adCacheJson)) {
                SpUtils.putString("homeAdvsInfoList", "");
            }
        } catch (Exception e) {
            LogWriter.logExceptionOf(e, 0);
        }
    }


    //获取已缓存的广告弹窗投放记录
    public static List<HomePagePushCacheInfo> getCachedAdList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15886,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<HomePagePushCacheInfo>) proxyResult.result;
        }

        String adCacheJson = SpUtils.getString4("homeAdvsInfoNew", null);//获取广告投放最新缓存数据
        List<HomePagePushCacheInfo> localList = null;
        // Returns null when nothing is stored or when the JSON cannot be parsed; a parse error is
        // only logged.
        if (!TextUtils.isEmpty(adCacheJson)) {
            try {
                localList = JSON.parseArray(adCacheJson, HomePagePushCacheInfo.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
            }
        }
        return localList;
    }


    //校验广告缓存，清除过期数据
    public static void checkAndClearAdCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15888,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //移除Key为homeAdvsInfoList的数据
        clearOldAdInfoList();
        //对于Key名为homeAdvsInfoNew，homeAdvsClearTime的数据，定期清空退场的广告，同时清除其他频率广告推送数据
        String adClearTime = SpUtils.getString4("homeAdvsClearTime", null);
        if (StringUtils.isNotEmpty(adClearTime)) {
            // A stored value that is not a number makes Long.parseLong throw
            // NumberFormatException, which is not caught here.
            long clearTime = Long.parseLong(adClearTime);
            long timeDelta = System.currentTimeMillis() - clearTime;
            //广告推送数据保存7天
            if (timeDelta >= 3600 * 24 * 7 * 1000) {
                trimAdCacheByFrequency();
            }
        } else {
            // First run with no stored time: stamp the current time and trim at once.
            SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
            trimAdCacheByFrequency();
        }
    }

    //记录广告投放缓存
    public static void recordAdPush(List<HomePagePushCacheInfo> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, null, changeQuickRedirect, true, 15885,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean findMatchFlag = false;
        SimpleDateFormat simpleDateFormat = HotelUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");

        List<HomePagePushCacheInfo> localList = getCachedAdList();
        ArrayList<HomePagePushCacheInfo> saveList = new ArrayList<>();
        // With an empty or missing cache, every incoming entry becomes a new record with a count
        // of 1, even if two entries share an activity id.
        if (localList == null || localList.isEmpty()) {
            if (localList == null) {
                localList = new ArrayList<>();
            }

            // dataList must not be null, or this loop throws NullPointerException.
            for (HomePagePushCacheInfo cacheInfo : dataList) {
                HomePagePushCacheInfo localCacheInfo = new HomePagePushCacheInfo();
                localCacheInfo.setActivityId(cacheInfo.getActivityId());
                localCacheInfo.setActivityPushTimes(1);
                localCacheInfo.setFrequencyType(cacheInfo.getFrequencyType());
                localCacheInfo.setActivityLatestTime(simpleDateFormat.format(System.currentTimeMillis()));
                localList.add(localCacheInfo);
            }
        } else {
            for (HomePagePushCacheInfo cacheInfo : dataList) {
                findMatchFlag = false;
                for (HomePagePushCacheInfo listInfo : localList) {
                    // Each incoming activity id must be non-null, since equals is called on it.
                    if (cacheInfo.getActivityId().equals(listInfo.getActivityId())) {
                        // The count rises by one. If isUpdateCacheTime is set, the count is reset
                        // to 1 and the latest time is refreshed. Example: a stored count of 3
                        // becomes 4, or becomes 1 when the flag is set.
                        listInfo.setActivityPushTimes(listInfo.getActivityPushTimes() + 1);
                        //重置最近推送时间和总推送次数
                        if (cacheInfo.isUpdateCacheTime()) {
                            listInfo.setActivityLatestTime(simpleDateFormat.format(System.currentTimeMillis()));
                            listInfo.setActivityPushTimes(1);
                        }
                        findMatchFlag = true;
                        // Only the first stored record with a matching id is updated.
                        break;
                    }
                }
                //未匹配到缓存数据时新增记录
                if (!findMatchFlag) {
                    HomePagePushCacheInfo localCacheInfo = new HomePagePushCacheInfo();
                    localCacheInfo.setActivityId(cacheInfo.getActivityId());
                    localCacheInfo.setActivityPushTimes(1);
                    localCacheInfo.setFrequencyType(cacheInfo.getFrequencyType());
                    localCacheInfo.setActivityLatestTime(simpleDateFormat.format(System.currentTimeMillis()));
                    // New records wait in saveList, so the inner loop does not scan them. As a
                    // result, two incoming entries with the same unknown id both become separate
                    // records.
                    saveList.add(localCacheInfo);
                }
            }
            if (!saveList.isEmpty()) {
                localList.addAll(saveList);
            }
        }
        // The full list is written back on each call, replacing the stored JSON.
        SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(localList));
    }
}
