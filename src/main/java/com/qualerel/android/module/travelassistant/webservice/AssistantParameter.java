/*
 * Each constant bundles a service name, the handler path returned as action and a cache choice,
 * and the network layer reads them through IParameter's three getters.
 */
package com.qualerel.android.module.travelassistant.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Services of the travel assistant.
 */
public enum AssistantParameter implements IParameter {
    /**
     * Saving a journey uses NO_CACHE, while the holiday calendar is marked CACHE.
     */
    SAVE_JOURNEY_DETAIL_FOR_POI_V818("SaveJourneyDetailForPoiV818", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.NO_CACHE),
    GET_CALENDAR_HOLIDAY_WITH_BU_JIA("GetCalendarHolidayWithBuJia", "common/general/CalendarHandler.ashx", CacheOptions.CACHE);

    private final String serviceName;
    private final String action;
    private final CacheOptions cache;

    AssistantParameter(String serviceName, String action, CacheOptions cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }
}
