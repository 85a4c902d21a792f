/*
 * Describes one recommendation event as strings: product and productSub, origin and destination as
 * city, nation, station and geo pairs, a date, item and order ids, the event name, action, value
 * and label, and the recommending module and algorithm.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 智能推荐记录
 */
public class RecordInfoIRParamsObject extends BaseParamsObject {
    public String product;
    public String productSub;
    public String cityFrom;
    public String cityTo;
    public String nationFrom;
    public String nationTo;
    public String stationFrom;
    public String stationTo;
    public String geoFrom;
    public String geoTo;
    public String dateTo;
    public String itemId;
    public String eventName;
    public String eventAction;
    public String eventValue;
    public String eventLabel;
    public String orderId;
    public String recModule;
    public String recAlgorithm;
}
