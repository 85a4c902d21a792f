package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the red packet selection page is given (as JSON) and the red packet repository hands back:
 * the red packets that can and can't be used, the index of the one selected ("-1": none), and the
 * page's texts. The flags are the strings "0" and "1".
 */
public class FillinHongBaoSelectEntity implements Serializable {
    public String isInterHotel;
    public String selectedIndex;
    public String isMultipleProm;
    public List<HongbaoRecord> availableHongBaoList;
    public List<HongbaoRecord> unavailableHongBaoList;
    public String btnJumpUrl;
    public String reminder;
    public String title;
    public String btnName;
}
