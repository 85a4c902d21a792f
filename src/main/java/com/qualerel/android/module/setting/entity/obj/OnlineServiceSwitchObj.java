package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One online service switch of the static config: the services offered on one page of one project.
 */
public class OnlineServiceSwitchObj implements Serializable {
    public String projectTag;
    public String pageTag;
    /** "1": the dialog shows at all. */
    public String isDisplay;
    /** "1": open url directly instead of listing the services. */
    public String isLink;
    public String url;
    public ArrayList<ServiceSwitchListObj> serviceSwitchList;
}
