/*
 * Holds the radio text shown for the valid-orders-only option, together with the new filter list.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.FilterListNewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description GetOrderListFilterNewResBody
 *
 */
public class GetOrderListFilterNewResBody {

	public String showValidOrderRadioText; // 展示是否仅显示有效订单radio
	/**
	 * This list starts empty, so it is non-null unless it is replaced with null.
	 */
	public List<FilterListNewObject> orderFilterInfoListNew = new ArrayList<>();
}
