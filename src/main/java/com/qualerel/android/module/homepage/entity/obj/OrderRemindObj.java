/*
 * Plain data for one order reminder: the order id, the start and end stations, the departure time,
 * the train and carriage numbers, the check gate, the ticket number and dynamic code, the alert
 * text, the start and end warning times, the owning project and the URL to open. Every field is a
 * string, times included.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class OrderRemindObj {


    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 始发站
     */
    public String startStation;

    /**
     * 到达站
     */
    public String endStation;

    /**
     * 发车时间
     **/
    public String startCarTime;

    /**
     * 车次号
     */
    public String byCarNo;

    /**
     * 车厢号
     **/
    public String carriageNo;

    /**
     * 检票口
     */
    public String ticketCheck;

    /**
     * 取票号
     */
    public String ticketNo;

    /**
     * 动态口令code码
     */
    public String ticketPwd;

    /**
     * 提醒文案
     */
    public String alertText;
    /**
     * 出发提醒时间
     */
    public String startWarnTime;
    /**
     * 抵达提醒时间
     */
    public String endWarnTime;
    /**
     * 所属项目
     */
    public String projectTag;
    /**
     * 跳转url
     */
    public String orderUrl;


}
