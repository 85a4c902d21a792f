/*
 * Describes the single network request used to upload logs. The one enum constant holds a name, a
 * URL from SaviorConstants, a request type and a queue level, and exposes them through the IHusky
 * getters. The three-argument constructor passes queue level 1 to the four-argument one.
 */
package com.velralio.android.tracelessdot.net;

import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;

// 网络请求接口，包括接口的地址、请求method等
public enum IMvtHusky implements IHusky {

	uploadMvtLog("upload", SaviorConstants.LOG_URL, ReqType.JAVA_POST_BODY);

	public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	private String url;
	private ReqType type;
	private int queneLev;

	IMvtHusky(String name, String url, ReqType type) {
		this(name, url, type, 1);
	}

	IMvtHusky(String name, String url, ReqType type, int levl) {
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(levl);
	}

	@Override
	public String getName() {
		return name;
	};

	@Override
	public int getQueneLev() {
		return queneLev;
	};

	@Override
	public ReqType getType() {
		return type;
	};

	@Override
	public String getUrl() {
		return url;
	};

	public void setName(String name) {
		this.name = name;
	}

	public void setQueneLev(int quenelev) {
		this.queneLev = quenelev;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	/**
	 * Enum constants are single shared instances, so a URL set here changes it for every user of
	 * uploadMvtLog.
	 */
	@Override
	public void setUrl(String url) {
		this.url = url;
	}
}
