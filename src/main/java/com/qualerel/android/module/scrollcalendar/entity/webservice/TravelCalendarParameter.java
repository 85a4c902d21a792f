/*
 * Lists the journey-calendar gateway calls as IParameter constants, each pairing a service name
 * with a handler path and a cache option that the network layer reads through serviceName(),
 * action() and cacheOptions(). Many constants share one handler path, such as
 * ordercenter/JourneyCalendar/JourneyHandler.ashx or LabelHandler.ashx, so only the service name
 * tells them apart. Only GET_JOURNEY_HOLIDAY_CALENDAR and GET_CALENDAR_HOLIDAY_WITH_BU_JIA use
 * CacheOptions.CACHE, and the latter alone points outside ordercenter/JourneyCalendar.
 */
package com.qualerel.android.module.scrollcalendar.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 无忧行程+日历接口列表
 */
public enum TravelCalendarParameter implements IParameter {
    /**
     * 获取行程信息列表
     */
    GET_USER_JOURNER_LIST("GetUserJourneyList", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 获取行程信息详情
     */
    GET_USER_JOURNER_DETAIL("GetUserJourneyDetail","ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 新增行程信息
     */
    ADD_USER_JOURENEY("AddUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 新增行程标签
     */
    ADD_USER_JOURENEY_LABEL("AddUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 获取行程标签列表
     */
    GET_USER_JOURNER_LABEL("GetUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 修改行程标签
     */
    UPDATE_USER_JOURNEY_LABEL("UpdateUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 删除行程标签
     */
    DELETE_USER_JOURNER_LABEL("DeleteUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 新增行程与标签关系
     */
    ADD_JOURNEY_LABEL_RELATION("AddJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 删除行程与标签关系
     */
    DELETE_JOURENY_LABEL_RELATION("DeleteJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 新增行程点评
     */
    ADD_JOURNEY_COMMENT("AddJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 获取行程关联点评列表
     */
    GET_JOURNEY_COMMENT("GetJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 删除点评
     */
    DELETE_JOURNEY_COMMENT("DeleteJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 获取节假日日历信息
     */
    GET_JOURNEY_HOLIDAY_CALENDAR("GetJourneyHolidayCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.CACHE),

    /**
     * 获取系统日历信息
     */
    GET_SYSTEM_CALENDAR("GetSystemCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.NO_CACHE), 
    /**
     * 添加会员日历信息
     */
    ADD_MEMBER_CALENDAR("AddMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 获取会员日历信息
     */
    GET_MEMBER_CALENDAR("GetMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),

    /**
     * 获取日历推荐列表
     */
    GET_CALENDAR_RESOURCE_LIST("GetCalendarResourceList", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 修改行程与标签的关系
     */
    ADD_MORE_JOURNEY_LABEL_RELATION("AddMoreJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 根据label获取行程列表
     */
    GET_USER_JOURNEY_LIST_BY_LABEL("GetUserJourneyListByLabel","ordercenter/JourneyCalendar/JourneyHandler.ashx",
    		CacheOptions.NO_CACHE),
    /**
     * Shares its handler path with GET_USER_JOURNEY_LIST_BY_LABEL; the service name
     * GetUserLabelJourneyList is the only difference, so choosing the wrong constant still reaches
     * the same handler but calls another service.
     */
    GET_USER_LABEL_JOURNEY_LIST("GetUserLabelJourneyList", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 上传图片到图片库
     */
    UPLOAD_JOURNEY_COMMENT_PUCTURE("UploadJourneyCommentPicture", "ordercenter/JourneyCalendar/CommentHandler.ashx",CacheOptions.NO_CACHE),
    /**
     * 删除行程
     */
    DELETE_USER_JOURNEY("DeleteUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx",
            CacheOptions.NO_CACHE),
    /**
     * 更新行程信息
     */
    UP_DATE_USER_JOURNEY(
			"UpdateUserJourney",
			"ordercenter/JourneyCalendar/JourneyHandler.ashx",
			CacheOptions.NO_CACHE),
    /**
     * 删除会员日历信息
     */
    DELETE_MEMBER_CALENDAR(
			"DeleteMemberCalendar", 
			"ordercenter/JourneyCalendar/JourneyHandler.ashx",
			CacheOptions.NO_CACHE),
	/**
	 * 获取所有的日历资源列表
	 */
    GET_ALL_CALENDAR_RESOURCE_LIST(
			"GetAllCalendarResourceList",
			"ordercenter/JourneyCalendar/JourneyHandler.ashx",
			CacheOptions.NO_CACHE),
    /**
     * 獲取節假日日歷信息
     */
    GET_CALENDAR_HOLIDAY_WITH_BU_JIA("GetCalendarHolidayWithBuJia", "common/general/CalendarHandler.ashx",
            CacheOptions.CACHE);
    	

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First constructor argument, for example GetUserJourneyList; serviceName() hands it out
     * unchanged.
     */
    public final String mServiceName;

    /**
     * Handler path given as the second argument; identical across most constants, so it cannot
     * identify a call by itself.
     */
    public final String mAction;

    /**
     * Cache policy for the call; NO_CACHE everywhere except the two holiday-calendar entries.
     */
    public final CacheOptions mCache;

    /**
     * All three fields are final, so each constant's triple is fixed once the enum is loaded and
     * cannot change at run time.
     */
    private TravelCalendarParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * IParameter accessor for the handler path; a plain field read with no lookup.
     */
    public String action() {
        return mAction;
    }

    /**
     * Returns the cache policy stored for this constant.
     */
    public CacheOptions cacheOptions() {
        return mCache;
    }

    /**
     * Returns the service name, the value that separates constants sharing one path.
     */
    public String serviceName() {
        return mServiceName;
    }

}
