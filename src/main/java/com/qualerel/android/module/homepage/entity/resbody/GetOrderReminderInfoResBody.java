/*
 * Reminder response holding two reminder objects of the same shape, one for an order and one for a
 * resource. It also carries a count, an event type, a client key, and a show-more flag with its
 * text. Each reminder may carry one ButtonInfo. Both nested classes are static, so they can be
 * built without a response instance.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class GetOrderReminderInfoResBody {
	public String dataCount;
	public String eventType;
	public OrderReminderObject orderReminderInfo;
	public OrderReminderObject resourceReminderInfo;
	public String uniqueKeyForClient;
	public String extendField;
	public String isShowMore;
	public String moreText;// 更多提醒跳转按钮文案

	public static class ButtonInfo {
		public String text;// 按钮文字
		public String type;// 按钮样式类型
		public String redirectUrl;// 跳转url
	}
	public static class OrderReminderObject {
		public String iconUrl;
		public String title;
		public String subTitle;
		public String redirectUrl;
		public String endWarnTime;
		public ButtonInfo buttonInfo;
		public String uniqueKey;
		public String projectTag;
		public String actureProjectTag;
		public String orderSerialId;
		public String amount;
		public String remarkText;
	}
}
