/*
 * Request body for the home layout, made mostly of public string fields that the caller fills in
 * before sending. The constructor fills four fields from local sources. It builds client info from
 * the context, reads a cached extend-info string from the home page shared preferences, and takes
 * two switch values from the web app cache under the "setting" group. Every other field stays null
 * until it is set.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

import android.content.Context;

import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.android.module.homepage.sp.HomePageSharedPrefsUtils;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;

public class HomeLayoutReqBody {
    public String appType;
    public String memberId;
    public String cityId; // 城市id
    public String cityName; // 城市名称
    public String lat; // 纬度
    public String lon; // 经度
    public String sceneryId;// 景区编号
    /**
     * Private and assigned only in the constructor, so callers cannot replace it after
     * construction.
     */
    private AdClientInfo adClientInfo;
    public String areaId;// 区域ID
    public String screenSizeWidth;
    public String screenSizeHeight;
    public String provinceId;
    public String nationId; // 国别id
    public String abNew;
    public String dynamicVersion;// 动态化的版本号
    public String imageSizeType;// 图片的尺寸类型
    public String tab; // 当前处于哪个栏目
    public String selectProvinceId; // 当前选中的省份
    public String selectNationId; // 当前选中的国别id
    public String selectCityId; // 当前选中的城市
    public String selectOversea; // 当前选中的是否是（国内 / 国外）
    public String vvResult;
    public String densityDpi;//设备密度
    public String outVersion;
    public String oversea;
    public String isLocal;
    public String ab1036;
    public String ab1068;
    public String pageIndex;
    public String activityId;
    public String isLast;
    public String itemCategory;  // 项目大类
    public String immersionType; //沉浸式标志
    public String searchSwitch;//搜索开关
    public String customRecommendSwitch;//千人千面开关
    /**
     * Private like adClientInfo and set only from shared preferences in the constructor.
     */
    private String extendInfo;
    public String resourceIds;//动态化资源组id
    public String homeEntranceAB1058;//首页入口ab
    public String abTest;

    /**
     * Calls AdClientInfo.build with the context without a null check.
     */
    public HomeLayoutReqBody(Context context) {
        adClientInfo = AdClientInfo.build(context);
        // Falls back to an empty string, not null, when the preference key is absent.
        extendInfo = HomePageSharedPrefsUtils.getSharedPreferencesHelper().getString("home_extend_info", "");
        // Both switches are read once here, so a body built before a setting changes still carries
        // the old value.
        customRecommendSwitch = WebappCacheTools.getInstance().getValue("setting", "setting_ad_switch");
        searchSwitch = WebappCacheTools.getInstance().getValue("setting", "setting_search_switch");
    }

}
