/*
 * One result group: a title, its entries, a link opened from the title row, a left icon resource
 * id, and values passed to entry rows and click callbacks.
 */
package com.qualerel.android.widget.search.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupObject {
    public String ctTp;
    public String pjId;
    public String groupTitle;
    /**
     * The constructor overwrites this default with its argument.
     */
    public List<SearchListObject> groupList = new ArrayList<>();
    public String link;
    public int iconId;
    public boolean showCity;

    public SearchGroupObject(String groupTitle, List<SearchListObject> groupList, String link, int iconId,String ctTp,String pjId,boolean showCity) {
        super();
        this.groupTitle = groupTitle;
        this.groupList = groupList;
        this.link = link;
        this.iconId = iconId;
        this.ctTp =ctTp;
        this. pjId = pjId;
        this.showCity = showCity;
    }
}
