// Stands in for City of the city picker library fork citypickertc2 (not served): a city as the bus pages keep it.
package com.zaaach.citypickertc2.model;

import java.io.Serializable;

/** A city: its name, province, pinyin, code and the title of its bus QR code. */
public class City implements Serializable {

    private String name;
    private String province;
    private String pinyin;
    private String code;
    private String qrTitle;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getQrTitle() {
        return qrTitle;
    }

    public void setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
    }
}
