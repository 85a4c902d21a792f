package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;

/**
 * The answer a Flutter page hands back to the fill-in page (its "result" extra): the user's choice,
 * "0" or "1".
 */
public class FlutterResult implements Serializable {
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
