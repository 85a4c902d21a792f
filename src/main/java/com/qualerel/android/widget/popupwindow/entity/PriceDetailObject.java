package com.qualerel.android.widget.popupwindow.entity;

import java.io.Serializable;

/**
 * 价格明细信息
 */
public class PriceDetailObject implements Serializable {

	/**
	 * 价格明细条目名称
	 */
	public String name;
	/**
	 * 人数
	 */
	public int copies = 0;
	/**
	 * 单价
	 */
	public int price = 0;

	/**
	 * 备注信息
	 */
	public String desc;
	/**
	 * 是否显示金额图标
	 */
	public boolean isShowIcon = false;
	/***
	 * 是否是那种只用于跳转的
	 */
	public boolean isHint = false;
}
