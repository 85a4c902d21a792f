/*
 * Records tab selections as type tab with the fixed data level 2. Chained setters store the tab
 * index, page name and tab name as strings in the inherited data map, each call replacing that
 * key's earlier value.
 */
package com.qualerel.android.module.trace.monitor;

public class TabSelectMonitor extends AbstractMonitor {

    private static final String KEY_TAB = "tab";
    private static final String KEY_INDEX = "index";
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_TAB_NAME = "tabName";


    public TabSelectMonitor setIndex(String index) {
        data.put(KEY_INDEX, index);
        return this;
    }


    public TabSelectMonitor setPageName(String pageName) {
        data.put(KEY_PAGE_NAME, pageName);
        return this;
    }

    public TabSelectMonitor setTabName(String tabName) {
        data.put(KEY_TAB_NAME, tabName);
        return this;
    }

    @Override
    public String getType() {
        return KEY_TAB;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }

}
