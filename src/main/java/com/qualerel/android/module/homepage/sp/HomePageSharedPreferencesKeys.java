/*
 * Holds the string keys for the home-page SharedPreferences store. Most are plain keys used as
 * they are. Constants ending in Prefix end with an underscore so a suffix can be added. Constants
 * ending in Format carry %s placeholders for String.format.
 */
package com.qualerel.android.module.homepage.sp;

/**
 * 首页SP使用的key
 */
public class HomePageSharedPreferencesKeys {
    /**首页会员banner*/
    public static final String homeBanner2ClosePrefix = "home_banner2_close_";
    /**为你推荐关闭banner*/
    public static final String rmdBannerClose = "rmd_banner_close";
    /**项目点击记录*/
    public static final String projectClickMarks = "project_click_marks";
    /**宣传浮层*/
    public static final String floatActivityMark = "FLOAT_ACTIVITY_MARK";
    /**首页弹屏显示次数*/
    public static final String homeAdShowTime="home_ad_show_time";
    /** 首页弹屏展示记录 */
    public static final String homeAdMarks = "home_ad_marks_920";
    /** 首页气泡提示记录 */
    public static final String homeBookToastRecords = "home_book_toast_records";

    /*首页会员提醒展示记录*/
    public static final String homeMemberReminderRecords = "home_member_reminder_shown_records";
    /*新人报到提示与浮层*/
    public static final String memberRegisterTip = "member_register_tip";
    /**
     * Kept apart from memberRegisterTip, so the tip and the float each have their own stored
     * value.
     */
    public static final String memberRegisterFloat = "member_register_float";
    /** 首页提前拉取的扩展信息 */
    public static final String homeExtendInfo = "home_extend_info";
    /** 首页二层楼自动展开 */
    public static final String homeSecondFloorAutoShow = "home_second_floor_auto_show";
    /** 首页位置信息缓存 */
    public static final String homeLocationCache = "home_location_cache";
    /** 旅游分享引导浮层 */
    public static final String homeTripShareGuide = "home_trip_share_guide";
    /** 旅游实名认证引导浮层 */
    public static final String homeTripRealNameGuide = "home_trip_real_name_guide";
    /** 首页底部导航红点 */
    public static final String homeTabRedPointMarkIds = "home_tab_red_point_mark_ids";
    /** 首页各种浮层 */
    public static final String homeFloatMarkFormat = "home_float%s_%s_%s";
    /** 紧急提示 */
    public static final String emergencyTip = "emergency_tip";

    /**
     * Keys for the mine-page module. The CatList prefix takes an appended suffix. Each Format key
     * takes one %s, except myModuleFloatFormat, which takes three like homeFloatMarkFormat.
     */
    public static final String myModuleCatListPrefix = "my_tc_module_cat_list_";
    public static final String myModuleRightFormat = "my_tc_module_right_%s";
    public static final String myModuleFloatFormat = "my_tc_module_float%s_%s_%s";
    public static final String myModuleSignMarkIdFormat = "my_tc_module_sign_mark_id_%s";
    public static final String myModuleWelfareFormat = "my_tc_module_welfare_%s";
    public static final String myModuleWelfareDayFormat = "my_tc_module_welfare_day_%s";
    //订单入口关闭记录的key前缀
    public static final String mineOrderCloseIdPrefix = "mine_order_close_id_";

    /**
     * Three separate keys for upgrade-prompt state: a show count, the latest time and a version.
     * Each one is read and written on its own.
     */
    public static final String upgradeShowTimes = "upgrade_show_times";
    public static final String upgradeLatestTime = "upgrade_latest_time";
    public static final String upgradeVersion = "upgrade_version";

    /**
     * A plain key with no placeholder, so all uses share one stored value.
     */
    public static final String projectTipsMark = "project_tips_mark";
    /** 运营配置的首页动图 */
    public static final String outUserOperationsGifPrefix = "outuser_operations_gif_";
}
