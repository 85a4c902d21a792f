/*
 * Response holding a list of lowest prices, each tied to go, back or single dates.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import java.util.ArrayList;

public class FlightPriceListResBody {

    public ArrayList<FlightPriceInfo> lowestPriceList;

    /**
     * Non-static inner class, so each instance needs an enclosing response object.
     */
    public class FlightPriceInfo {
        public String goDate; //出发日期
        public String backDate; //返程日期
        public String singleDate;
        public String price; // 最低价格
    }
}
