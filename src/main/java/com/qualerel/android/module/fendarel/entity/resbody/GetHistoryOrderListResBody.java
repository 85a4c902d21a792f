/*
 * Describes one page of history orders: a list of HistoryOrderInfo entries, a PageInfo for paging,
 * and two tip strings. Each entry nests its own ButtonInfo and TagInfo lists. Every list field
 * here starts as null, so readers must check for null before iterating.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.android.module.fendarel.entity.obj.TagInfo;

import java.util.ArrayList;

/**
 * @Description GetHistoryOrderListResBody
 *
 */
public class GetHistoryOrderListResBody {

    public ArrayList<HistoryOrderInfo> historyOrderList;
    public PageInfo pageInfo;
    public String tips;
    public String topTips;

    public class HistoryOrderInfo {
        public String orderSerialId;
        public String orderId;
        public String productId;
        public String projectTag;
        public String extendOrderType;
        public String orderStatus;
        public String title;
        public String iconUrl;
        public String firstDesc;
        public String secondDesc;
        public String amount;
        public String jumpUrl;
        public ArrayList<ButtonInfo> buttonList;
        public ArrayList<TagInfo> tagInfoList;
    }

    /**
     * Holds a button's type, title, colour and link, and is used by HistoryOrderInfo.buttonList.
     */
    public class ButtonInfo {
        public String buttonType;
        public String buttonTitle;
        public String buttonColor;
        public String jumpUrl;
    }
}
