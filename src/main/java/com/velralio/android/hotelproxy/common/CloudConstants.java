/*
 * Pairs module package names with int type codes and adds nine generic codes. The type codes are
 * all distinct from each other, but CODE_1 to CODE_9 reuse the numbers 1 to 9, so a CODE value
 * cannot be told from a type code by value alone. MYELONG_PACKAGE and GLOBALHOTEL_PACKAGE have no
 * type code here.
 */
package com.velralio.android.hotelproxy.common;

/**
 * 全局常变量定义
 *
 */
public class CloudConstants {
    //原生包名和Type
    public static final String CUSTOMER_PACKAGE = "com.velralio.android.customer"; // 周边
    /**
     * Values are written in hex: 0x0d is 13, and the type codes run up to 0x1d, which is 29.
     */
    public static final int CUSTOMER_TYPE = 0x0d;

    public static final String SPECIALHOUSE_PACKAGE = "com.velralio.android.specialhouse"; // 民宿
    public static final int SPECIALHOUSE_TYPE = 0x0e;

    public static final String PROMOTION_PACKAGE = "com.velralio.android.promotion"; // 活动
    public static final int PROMOTION_TYPE = 0x0f;

    public static final String ZBUG_PACKAGE = "com.velralio.android.zbug"; // ZBug
    /**
     * 0x10 is skipped between PROMOTION_TYPE and ZBUG_TYPE; 0x12, 0x13 and 0x16 to 0x18 are also
     * absent from this list.
     */
    public static final int ZBUG_TYPE = 0x11;

    public static final String TICKETS_PACKAGE = "com.velralio.android.tickets"; // 门票
    public static final int TICKETS_TYPE = 0x14;

    public static final String VR_PACKAGE = "com.velralio.android.vr"; // VR
    public static final int VR_TYPE = 0x15;

    public static final String FINDHOTEL_PACKAGE = "com.velralio.android.findhotel"; // 找旅馆
    public static final int FINDHOTEL_TYPE = 0x19;

    /**
     * This and RAILWAY_PACKAGE carry the same comment, yet they are separate package names with
     * separate codes, 0x1a and 0x05.
     */
    public static final String HYBRID_RAILWAY_PACKAGE = "com.velralio.android.hybrid.railway"; // 火车票
    public static final int HYBRID_RAILWAY_TYPE = 0x1a;

    public static final String ECHAT_PACKAGE = "com.velralio.android.echat";
    public static final int ECHAT_TYPE = 0x1b;

    public static final String FILERN_PACKAGE = "com.velralio.android.filern";
    public static final int FILERN_TYPE = 0x1c;

    public static final String AUTH_PACKAGE = "com.velralio.android.auth"; // 实名认证
    public static final int AUTH_TYPE = 0x1d;

    public static final String HOME_PACKAGE = "com.velralio.android.home"; // 首页
    /**
     * HOME_TYPE is 0, which equals the default of an int field, so an unset type code compares
     * equal to it.
     */
    public static final int HOME_TYPE = 0x00;

    public static final String HOTEL_PACKAGE = "com.velralio.android.hotel"; // 酒店
    public static final int HOTEL_TYPE = 0x01;

    public static final String FLIGHT_PACKAGE = "com.velralio.android.flight"; // 机票
    public static final int FLIGHT_TYPE = 0x02;

    public static final String GROUP_PACKAGE = "com.velralio.android.group"; // 团购
    public static final int GROUP_TYPE = 0x03;

    public static final String APARTMENT_PACKAGE = "com.velralio.android.apartment";//租房
    public static final int APARTMENT_TYPE = 0x04;

    public static final String RAILWAY_PACKAGE = "com.velralio.android.railway"; // 火车票
    public static final int RAILWAY_TYPE = 0x05;

    public static final String CAR_PACKAGE = "com.velralio.android.car";
    public static final int CAR_TYPE = 0x06;

    public static final String PACKINGLIST_PACKAGE = "com.velralio.android.packinglist"; // 收拾行李
    /**
     * 0x07 is not assigned to any package; the type code after CAR_TYPE is 0x08.
     */
    public static final int PACKINGLIST_TYPE = 0x08;

    public static final String TRAVELLING_PACKAGE = "com.velralio.android.travelling";
    public static final int TRAVELLING_TYPE = 0x09;

    public static final String LOCAL_PACKAGE = "com.velralio.android.local"; // 当地玩乐
    public static final int LOCAL_TYPE = 0x0a;

    public static final String BUS_PACKAGE = "com.velralio.android.bus"; //汽车票
    public static final int BUS_TYPE = 0x0b;

    /**
     * No type code follows this package; FLUTTER_TYPE below belongs to FLUTTER_PACKAGE.
     */
    public static final String MYELONG_PACKAGE = "com.velralio.android.myelong"; // 个人中心
    public static final String FLUTTER_PACKAGE = "com.velralio.android.flutter";
    public static final int FLUTTER_TYPE = 0x0c;

    public static final String GLOBALHOTEL_PACKAGE = "com.velralio.android.globalhotel"; // 国外酒店
    //其他关键值
    public static final int CODE_1 = 0x01;
    public static final int CODE_2 = 0x02;
    public static final int CODE_3 = 0x03;
    public static final int CODE_4 = 0x04;
    public static final int CODE_5 = 0x05;
    public static final int CODE_6 = 0x06;
    public static final int CODE_7 = 0x07;
    public static final int CODE_8 = 0x08;
    public static final int CODE_9 = 0x09;


}
