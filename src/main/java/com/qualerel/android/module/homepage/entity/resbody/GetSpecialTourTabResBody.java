/*
 * Response listing tabs, each with an id, a title, a url and an EventItem tag; the list itself has
 * no default and may be null.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.qualerel.android.module.homepage.entity.obj.EventItem;

import java.util.ArrayList;

public class GetSpecialTourTabResBody {
    public ArrayList<TabObject> tabList;
    public static class TabObject {
        public EventItem eventTag;
        public String tabId;
        public String title;
        public String url;
    }
}
