/*
 * Holds the home page popup response: an optional login float, template names and a list of
 * PopupInfo popups, with codes for popup events, view tracking, popup types and currency.
 * EventInfo carries statistics fields and converts them into HomeTrack.EventInfo (category,
 * eventId, eventParameter) or into TrackEntity, which also keeps eventAction. PopupItemInfo rows
 * inside a PopupInfo reach the same HomeTrack form through their own eventTag. Each convert method
 * first offers its call to PatchProxy and runs its own body only when no patch result is
 * supported.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.homepage.utils.HomeTrack;
import com.qualerel.android.module.homepage.utils.TrackEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页弹窗 response body
 *
 * @see HomeLayoutResBody
 */

public class HomePopupListResBody {
    public FloatLogin floatLogin;

    public String myRegisterTip;
    public ArrayList<String> templates;
    public ArrayList<PopupInfo> indexConfigPopupImageList; // 弹窗列表

    /**
     * 弹窗事件标签
     */
    public static String TAG_SHOW = "1"; //展示
    public static String TAG_CLICK = "2"; //点击
    public static String TAG_CLOSE = "3"; //关闭

    public static final String VV_TYPE_MODULE = "2";
    public static final String VV_TYPE_BINARY = "1";

    //回归
    public static int TYPE_REGRESSION = 2;
    /**
     * Popup type codes are ints, while PopupInfo.type and MarkItem.type are declared as String.
     */
    public static int TYPE_BIRTHDAY = 3;
    public static int TYPE_NEWER_REDPAC = 4;
    public static int TYPE_REGRESSION_REDPAC = 5;
    public static int TYPE_BLACK_WHALE = 6;
    public static int TYPE_HOTEL_REDPAC = 7; //酒店红包
    public static int TYPE_HOTEL_SALE = 8; //酒店特价
    public static int TYPE_OLD_CUSTOMER_REDPAC = 9; // 旧客红包型

    //机票型
    public static int TYPE_FLIGHT_RECOMMEND_DISCOUNT = 10;
    public static int TYPE_FLIGHT_RECOMMEND = 11; //机票推荐

    public static int TYPE_RECEIVED_NEW_CUSTOMER_REDPAC = 12;
    public static int TYPE_HOTEL_RECOMMEND_CASH = 13;
    public static int TYPE_HOTEL_RECOMMEND_REDUCTION = 14;
    public static int TYPE_HOTEL_RECOMMEND = 15; //酒店推荐
    public static int TYPE_BIRTHDAY_REDPAC = 16;

    public static class FloatLogin {
        public String title;
        public String titleColor;
        public String titleBold;
        public String imageUrl;
        public String buttonTitle;
        public String redirectUrl;
        public String closeType;
        public EventInfo eventTag;
    }

    /*
    弹窗信息
     */
    public static class PopupInfo {
        //货币单位
        public static final int CURRENCY_TYPE_PRICE = 1;
        /**
         * Unit codes for a popup amount: 1 is a price and 2 is mileage; the currency field holds
         * the code as a String.
         */
        public static final int CURRENCY_TYPE_LICHENG = 2;  //里程

        public String title;        //弹窗大标题
        public String titleColor;      //字体颜色
        public String price;               //价格
        public String imageUrl;
        public String subTitle;
        public String highlightTitle; //高亮标题
        public String highlightTitleColor; //高亮标题颜色
        public String redirectUrl;  //跳转链接
        public EventInfo eventTag;   //事件标签
        public int index;
        public String type;
        public String validDate;     //有效期
        public String isVirtual;        //是否是虚拟商品
        public String bgUrl;            // 背景图
        public String iconUrl;
        public String currency;         // 货币类型
        public String cornerTipsUrl;
        /**
         * Rows shown inside this popup; a row's eventTag reaches tracking through
         * PopupItemInfo.convert.
         */
        public ArrayList<PopupItemInfo> dataList;
        public String startDate;        // 开始时间
        public String endDate;          // 结束时间
        public String buttomUrl;
        public String firstVideoUrl;    // 第一个弹窗视频
        public String secondVideoUrl; // 第二个弹窗视频
        public String secondImageUrl;
        public String dspCode;
        public String advId; // 广告ID
        /**
         * The wildcard value type allows reading values only as Object and adding nothing but null
         * through this reference.
         */
        public HashMap<String, ?> vvExtends;
        public String startTime;

        public String macroReplace; //该条广告是否支持宏替换

        public ArrayList<String> preloadImages; //预加载的资源图
        public String isFocusPop;
    }

    /**
     * 弹窗 Mark 信息
     */
    public static class MarkItem {
        /**
         * Stores when a popup was shown, together with the type, advId and isFocusPop fields that
         * PopupInfo also carries.
         */
        public String showedtime;
        public String type;
        public String advId;
        public String isFocusPop;   //是否是重要弹窗
    }

    /**
     * 弹窗 item 数据
     */
    public static class PopupItemInfo {
        /**
         * A static patch hook that convert passes to PatchProxy, shared by every PopupItemInfo.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String subTitle;
        public String thirdTitle;
        public String remarkTitle;    // 描述
        public String imgUrl;
        public EventInfo eventTag; //跳转标记
        public String redirectUrl;      //跳转链接
        public String type;
        public String redpacketType;
        public String isDiscount;
        public String isEnhance;
        public String packageType;
        public String price;
        public String tips;
        public String score;
        public String useTitle;
        public String validDate;

        public String location;
        public String departCity; // 出发城市
        public String arriveCity; // 到达城市
        public String departDate; // 出发日期


        public HomeTrack.EventInfo convert() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22144, new Class[]{}, HomeTrack.EventInfo.class);
            if (proxyResult.isSupported) {
                return (HomeTrack.EventInfo) proxyResult.result;
            }
            // eventTag must be non-null, because its category, eventId and eventParameter are read
            // directly and a null eventTag throws NullPointerException; eventAction, eventCategory
            // and the URL lists are not carried over.
            return new HomeTrack.EventInfo(this.eventTag.category, this.eventTag.eventId, this.eventTag.eventParameter);
        }
    }

    /**
     * 统计参数
     */
    public static class EventInfo {
        /**
         * A static patch hook that both convert and convertTrack pass to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String category;
        public String eventAction;
        public String eventCategory;
        public String eventId;
        public String eventParameter;
        public ArrayList<String> impressionUrls;
        public ArrayList<String> clickUrls;


        public HomeTrack.EventInfo convert() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22142, new Class[]{}, HomeTrack.EventInfo.class);
            if (proxyResult.isSupported) {
                return (HomeTrack.EventInfo) proxyResult.result;
            }
            // Only category, eventId and eventParameter pass into HomeTrack.EventInfo;
            // eventCategory, impressionUrls and clickUrls are dropped here and in convertTrack.
            return new HomeTrack.EventInfo(this.category, this.eventId, this.eventParameter);
        }


        public TrackEntity convertTrack() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22143, new Class[]{}, TrackEntity.class);
            if (proxyResult.isSupported) {
                return (TrackEntity) proxyResult.result;
            }
            // Arguments go in the order category, eventAction, eventId, eventParameter; unlike
            // convert, this keeps eventAction.
            return new TrackEntity(this.category, eventAction, eventId, eventParameter);
        }
    }
}
