/*
 * Serializable response with counts of orders to pay, to travel and to comment on, plus the
 * matching order lists.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrderListCountsResBody implements Serializable{
	/**
	 * The three counts default to empty strings, while the lists below default to null.
	 */
	public String commentCounts="";
	public String payCounts="";
	public String travelCounts="";
	public String commentMarkId;
	/**
	 * Java serialization of a non-null list fails unless its elements are Serializable.
	 */
	public ArrayList<OrderCombObject> toPayOrderList;
	public ArrayList<OrderCombObject> toTravelOrderList;
	public ArrayList<OrderCombObject> toCommentOrderList;
}
