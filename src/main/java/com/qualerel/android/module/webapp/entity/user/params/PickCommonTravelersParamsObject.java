/*
 * Bridge parameters for picking common travelers: preselected travelers as loosely typed maps,
 * plus string options for certificate lists, selection bounds, display switches and the project
 * tag. Every option is a string, so minSelectCount and maxSelectCount arrive as text rather than
 * numbers.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.ArrayList;
import java.util.HashMap;

public class PickCommonTravelersParamsObject extends BaseParamsObject {
    public ArrayList<HashMap<String, Object>> travelers;
    public String needCheckMobile;
    public String needEncrypt;
    public String cTypes;
    public String certListOptional;
    public String certListRequired;
    public String tips;
    public String minSelectCount;
	public String maxSelectCount;
	public String isCheckContactChineseName;
	public String travelerTypeName;
	public String isShowEnglishName;
	public String isShowPersonalInfo;
	public String isMobileSelectable;
	public String projectTag;
}
