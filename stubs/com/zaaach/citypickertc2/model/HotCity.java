// Stands in for HotCity of the city picker library fork citypickertc2 (not served): a city picked or located
// for the bus pages, with the tabs its bus home shows.
package com.zaaach.citypickertc2.model;

import com.qualerel.android.busmetro.main.data.entity.res.Tab;

import java.util.ArrayList;

/** A city chosen by the member or located, with its QR code supplier, refresh time and tabs. */
public class HotCity extends City {

    private String supplierQr = "";
    private Integer flushTime;
    private ArrayList<Tab> tabList;

    public HotCity(String name, String province, String code, String pinyin, int flushTime) {
        super(name, province, pinyin, code);
        this.flushTime = flushTime;
    }

    public String getSupplierQr() {
        return supplierQr == null ? "" : supplierQr;
    }

    public void setSupplierQr(String supplierQr) {
        this.supplierQr = supplierQr;
    }

    public Integer getFlushTime() {
        return flushTime;
    }

    public ArrayList<Tab> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<Tab> tabList) {
        this.tabList = tabList;
    }
}
