/*
 * Describes the calendar view's network requests as IHusky entries. Each entry carries a name, a
 * relative path, a request type and a queue level, and the request layer reads these through the
 * getters. getUrl adds the stored path to the current server base URL each time it is called, so a
 * change of server takes effect without rebuilding the constant.
 */
package com.velralio.lib.ui.view.calendar;

import com.velralio.base.utils.LogUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络请求的枚举变量
 * 
 */
public enum CalendarAPI implements IHusky {

	/**
	 * The only request is the holiday list, sent as a JSON POST body to the mtools/ path below the
	 * server base.
	 */
	getCalendarInfoList("getCalendarInfoList", "mtools/", ReqType.JAVA_POST_BODY);
	/**
	 * 灰度服务器
	 */
	public static final String SERVER_URL_GRAY_2 = "http://203.0.113.70:8080/";
	
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
	 * 名称
	 */
	private String name;

	/**
	 * 协议请求的路径
	 */
	private String url;

	/**
	 * 请求类别
	 */
	private ReqType type;

	/**
	 * This stays 0 for every constant built through the three-argument constructor.
	 */
	private int queneLev;
	
	private CalendarAPI(String name, String url, ReqType type) {
		this(name, url, type, 0);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getQueneLev() {
		return queneLev;
	}

	@Override
	public ReqType getType() {
		return type;
	}

	@Override
	public String getUrl() {
		// Robust patch hook: when a loaded patch handles this method, its value is returned and
		// the code below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6489, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuilder builder = new StringBuilder(CommonConstants.Server.getServerUrl());
		builder.append(url);
		LogUtil.e("---------getUrl----"+builder.toString());
		return builder.toString();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6490, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return name + " " + url + " " + type + " queneLev:" + getQueneLev();
	}

	private CalendarAPI(String name, String url, ReqType type, int queneLev) {
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(queneLev);
	}
}
