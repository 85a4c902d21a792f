/*
 * Carries one order as shown in an order list. It holds the identifying keys (orderId,
 * orderSerialId, projectTag, extendOrderType, orderMemberId), display text and colors, links,
 * tags, buttons, and optional question-and-answer and calendar data. Every class here implements
 * Serializable, and every collection field starts as an empty instance, so the object graph can be
 * serialized and its lists iterated without null checks. calendarInfo, relatedQuestion and
 * questionAnswerEntranceInfo stay null until set. ButtonInfo adds the only behavior: a shared,
 * locally built "more" button that isTypeMore recognizes by its buttonType.
 */
package com.qualerel.android.module.fendarel.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联合订单数据实例
 */
public class OrderCombObject implements Serializable {
    /**
     * 项目标志
     */
    public String projectTag = "";
    /**
     * 订单主题
     */
    public String title = "";
    /**
     * 标题详细列表
     */
    public ArrayList<String> titleList = new ArrayList<String>();
    /**
     * 订单金额
     */
    public String amount = "";
    /**
     * 取订单是否已经点评，如果订单被点评不再显示“点评”按钮
     */
    public String isDianPing = "";
    /**
     * 订单编号
     */
    public String orderId = "";
    /**
     * 订单编号
     */
    public String orderSerialId = "";
    /**
     * 机票扩展订单号
     */
    public String tcExtendOrderId = "";
    /**
     * 创建订单时间
     */
    public String orderCreateTime = "";
    /**
     * 出行时间 (如果是酒店，酒店名称，入住、 离店时间).
     */
    public String orderUseTime = "";
    /**
     * 订单状态.
     */
    public String orderStatus = "";
    /**
     * 订单状态字体颜色 #ff6000改成橙色 #00a7be改成蓝绿色
     */
    public String orderStatusColor = "";
    /**
     * 第一行描述 (已退款：申请时间)
     */
    public String firstDesc = "";
    /**
     * 第二行描述(操作人，电话)
     */
    public String scendDesc = "";
    /**
     * 链接地址，某些 详情页 无法使用 项目标志
     * ，则使用此跳转 地址跳 转
     */
    public String jumpUrl = "";
    /**
     * 评论链接，如果填写此值，那么则跳转出去评论,非空值可用.
     */
    public String commentUrl = "";
    /**
     * 订单主键(主题所需关键 字1~4)，5可以随便
     * 填写，本地方
     * 法填入
     */
    public String orderMajorKey = "";
    /**
     * 活动id (用于订单自由 组合)
     */
    public String activitySortId = "";
    /**
     * 订单标记：正常
     * 1
     * ，代付款
     * 2
     * @@,代确认
     * 3
     * ~,可使用
     * 4
     * ※,历史订单
     * 5.
     */
    public String orderFlag;
    /**
     * 订单标记描述，标记为 3或4其描述是代替 上面的 出行时间 字段 的
     */
    public String orderFlagDesc = "";
    /**
     * 支付链接
     */
    public String payUrl = "";
    /**
     * 酒店订单用，订单标签
     */
    public ArrayList<TagInfo> orderTagInfoList = new ArrayList<TagInfo>();
    /**
     * 订单按钮
     */
    public ArrayList<ButtonInfo> buttonInfoList = new ArrayList<ButtonInfo>();
    /**
     * 支付方式
     */
    public String payMent = "";
    /**
     * 是否代付
     */
    public String isPayTimes = "";
    /**
     * 子项目扩展字段
     */
    public HashMap<String, String> extendData = new HashMap<>();
    /**
     * 电子签证中重要字段，用于判断投诉按钮是否显示
     */
    public String signUrl;
    /**
     * 电子签证中重要字段，用于判断投诉按钮是否显示,跨省、跨市通使用
     */
    public String phoneNumber;
    /**
     * 点状态的颜色
     */
    public String dotColor;

    /**
     * 订单中的图标Url
     */
    public String iconUrl;
    /**
     * Starts null, as do isGroupTrip and projectId, while most string fields above start empty, so
     * readers should compare these with TextUtils or check for null first.
     */
    public String isInvalidOrder;
    /**
     * 机票订单用，标签
     */
    public ArrayList<OrderDetailTagInfo> orderDetialTagInfoList = new ArrayList<OrderDetailTagInfo>();
    public String isGroupTrip;
    public String projectId;
    /**
     * Created up front, so its fields can be read without a null check unless the object is
     * replaced.
     */
    public TicketInfo sceneryTicketInfo = new TicketInfo();
    /**
     * orderFrom and extendOrderType start empty. They share their names with fields of
     * GetOrderPayDetailReqBody and OrderCancelAllReqBody.
     */
    public String orderFrom = "";
    public String extendOrderType = "";
    /**
     * 预售日历数据
     */
    public CalendarInfo calendarInfo;
    /**
     * 提醒功能红点标记
     */
    public String timeShow;
    /**
     * 提醒功能红点展示文本
     */
    public String showTip;

    /**
     * 会员id、纯数字的字符串
     * 跟随订单走，登录之后上生产取的数据
     */
    public String orderMemberId = "";
    /**
     * 用于点赞，无点赞标记的不用关注
     */
    public String showCount;

    /**
     * Null until set, unlike the list fields, so readers must check it first.
     */
    public QAEntranceInfo questionAnswerEntranceInfo;
    /**
     * 常见问题
     */
    public RelatedQuestion relatedQuestion;

    /**
     * 往返行程描述
     */
    public ArrayList<TripInfo> titleInfoList = new ArrayList<TripInfo>();

    public String latestPayTime;

    /**
     * One line of a multi-part title, kept in titleInfoList. All four strings start null.
     */
    public static class TripInfo implements Serializable {

        public String title;
        public String dotColor;
        public String subTitle;
        public String scendDesc;
    }


    /**
     * Describes one order button. Its string fields start empty except btnType, actionType and
     * operExtendData, which start null.
     */
    public static class ButtonInfo implements Serializable {
        /**
         * 目前本地更多按钮实现使用，故type用此key值，此标识可以与接口下发的数据重复，但是会被覆盖
         */
        private static final String TYPE_MORE = "local_more";

        /**
         * This field is static and passed to every PatchProxy.proxy call in ButtonInfo. Because it
         * is static, serialization never writes it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 按钮标题
         */
        public String buttonTitle = "";
        /**
         * 按钮类型
         */
        public String buttonType = "";
        /**
         * 按钮颜色
         */
        public String buttonColor = "";
        /**
         * 按钮跳转的链接
         */
        public String jumpUrl = "";
        public String isShowInMore = "";
        public String tagText = "";
        /**
         * 按钮样式(1:纯色,2:透明,3:边框)
         */
        public String btnType;
        /**
         * 区分不同按钮的文案、逻辑操作
         */
        public String actionType;
        /**
         * 此字段无需填写，父类(OrderCombObject）和两个子类(GroupOrderCombObject、SingleOrderCombObject）对象，直接取对象中的操作参数,按需传递即可
         */
        public String operExtendData;

        /**
         * Returns PatchProxy's answer when it reports isSupported. Otherwise it returns true only
         * when buttonType equals TYPE_MORE exactly, and a null buttonType gives false.
         */
        public boolean isTypeMore() {
            // hot-patch hook
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24231,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            return TextUtils.equals(buttonType, TYPE_MORE);
        }

        /**
         * One lazily created instance shared by all callers. Because it is static, serializing any
         * ButtonInfo skips it.
         */
        private static ButtonInfo MORE;

        /**
         * Returns the same object on every call after the first and resets buttonType and
         * buttonTitle each time. A caller's edits to those two fields are therefore undone by the
         * next call, while edits to jumpUrl or any other field remain visible to every holder of
         * the button.
         */
        public static ButtonInfo getMoreTypeButton() {
            // Passes a null target and true because this method is static, unlike isTypeMore,
            // which passes this and false.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24232,
                    new Class[0], ButtonInfo.class);
            if (proxyResult.isSupported) {
                return (ButtonInfo) proxyResult.result;
            }
            if (MORE == null) {
                MORE = new ButtonInfo();
            }
            // Reassigned on every call, not only at creation, so the shared button always reports
            // isTypeMore as true when it is handed out.
            MORE.buttonType = TYPE_MORE;
            MORE.buttonTitle = "更多";
            return MORE;
        }
    }

    /**
     * A tag's name and color as text, both empty by default. It has the same two fields as TagInfo
     * but is a separate type.
     */
    public static class OrderDetailTagInfo implements Serializable {
        public String orderTagName = "";
        public String orderTagColor = "";
    }

    /**
     * All four strings start empty, so they can be displayed without a null check.
     */
    public static class TicketInfo implements Serializable {
        public String shortNumber = "";
        public String isNeedQr = "";
        public String showTitle = "";
        public String titlePrefix = "";
    }

    /**
     * 预售日历订单数据
     */
    public static class CalendarInfo implements Serializable {
        /**
         * All five calendar fields start null, and the times are kept as text, so any date parsing
         * happens in the code that reads them.
         */
        public String calendarTitle;
        public String calendarRemark;
        public String calendarBeginTime;
        public String calendarEndTime;
        public String calendarRemindTime;
    }

    /**
     * title starts as a fixed header label and questionList starts empty, so an instance can be
     * shown before any questions are added.
     */
    public static class RelatedQuestion implements Serializable {
        public String title = "常见问题：";
        public ArrayList<OrderQuestion> questionList = new ArrayList<OrderQuestion>();
    }

    /**
     * QuestionDetailInfo.otherQuestionList reuses this type. questionContent, questionId and sort
     * start empty, while jumpUrl and both tag ids start null.
     */
    public static class OrderQuestion implements Serializable {
        /**
         * 问题文本
         */
        public String questionContent = "";
        public String jumpUrl;
        public String questionId = "";
        public String sort = "";
        public String firstTagId;
        public String secTagId;
    }

    /**
     * All three fields start null, so the entrance can only be shown after checking its text and
     * link.
     */
    public static class QAEntranceInfo implements Serializable {
        /**
         * 按钮文本
         */
        public String entranceText;

        /**
         * H5地址：/#/inquiry
         传递参数：
         1. orderId：订单号
         2. orderSearialId：订单流水号
         3. projectId：项目标识
         4. projectTag：产品标识
         5. orderFlag：订单标识
         6. orderStatus：订单状态id
         7. orderStatusName: 订单状态名称
         入口：与“投诉”同位
         注意：如果有”投诉”按钮仍然出“投诉”，没有”投诉”就出现“帮助”
         */
        public String jumpUrl;
        public String iconUrl;
    }
}
