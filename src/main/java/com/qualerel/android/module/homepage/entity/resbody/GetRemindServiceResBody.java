/*
 * Response for reminder services with title text, icon, a more link, and a list of
 * RemindServiceObj entries.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.qualerel.android.module.homepage.entity.obj.RemindServiceObj;

import java.util.ArrayList;

public class GetRemindServiceResBody {
    public String title;
    public String subTitle;
    public String iconUrl;
    public String moreText;
    public String redirectUrl;
    /**
     * Starts empty rather than null.
     */
    public ArrayList<RemindServiceObj> remindList = new ArrayList<>();
}
