/*
 * Describes an order list response: orders as OrderCombObject entries, paging, tips and several
 * entry links. TipInfo and ExtendField are static nested types, so they can be created without an
 * enclosing instance. Flags such as haveHistoryOrder, isRequestTwice and isOrdered are held as
 * strings, not booleans.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;

import java.util.ArrayList;

/**
 * @Description GetOrderListInfoResBody
 *
 */
public class GetOrderListInfoResBody {

	static public class TipInfo {
		public String tipsId;
		public String iconUrl;
		public String text;
		public String jumpUrl;
		public String lineNum; // 标签行数
		public String closeButton;// 关闭按钮
	}

	static public class ExtendField {
		public String accessText;
		public String orderQueryUrl;
		public String orderQueryText;
	}

	public TipInfo tipsInfo;

	/**
	 * The two lists and pageInfo start non-null, while tipsInfo, extendField and every string
	 * field start as null.
	 */
	public ArrayList<OrderCombObject> orderListAll = new ArrayList<>();
	public ArrayList<ExtendField> rightExtendField = new ArrayList<>();
	public PageInfo pageInfo = new PageInfo();
	public String haveHistoryOrder;    // 是否有历史订单
	public String isRequestTwice;  //是否需要再次拉取
	public String orderListTips;    // 订单列表顶部浮层
	public String orderListTipsUrl; // 订单列表顶部浮层跳转链接
	public String commentTips;        //差评提醒
	public String commentJumpUrl;
	public String isOrdered;
	public String indianaEntranceIcon;                    //夺宝岛入口图标Icon
	public String indianaEntranceUrl;                        //夺宝岛跳转地址
	/**
	 * This is a single ExtendField, kept apart from the rightExtendField list above.
	 */
	public ExtendField extendField;
	public String goAroundText;                                //顺道而为标题
	public String goAroundEvent;                            //顺道而为埋点标示
	public String goAroundUrl;    //顺道而为跳转地址

}
