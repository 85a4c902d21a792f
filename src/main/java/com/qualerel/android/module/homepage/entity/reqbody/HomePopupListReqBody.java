/*
 * Popup list request body. Its instance initializer runs for every new object and fills extendInfo
 * from the home page shared preferences and the two switch values from the web app cache. The
 * other fields, adClientInfo included, are left for the caller to set.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.android.module.homepage.sp.HomePageSharedPrefsUtils;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;

public class HomePopupListReqBody {
    public AdClientInfo adClientInfo;
    public String memberId;
    public String screenSizeWidth;
    public String screenSizeHeight;
    public String imageSizeType;// 图片的尺寸类型
    public String cityId; // 城市id
    public String showedPopimages;
    public String provinceId;
    public String dynamicVersion;// 动态化的版本号
    public String abTest;
    public String extendInfo;
    public String customRecommendSwitch;//千人千面开关
    public String searchSwitch;//搜索开关

    {
        // An absent key yields an empty string rather than null.
        extendInfo = HomePageSharedPrefsUtils.getSharedPreferencesHelper().getString("home_extend_info", "");
        customRecommendSwitch = WebappCacheTools.getInstance().getValue("setting", "setting_ad_switch");
        searchSwitch = WebappCacheTools.getInstance().getValue("setting", "setting_search_switch");
    }
}
