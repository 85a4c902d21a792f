package com.fenvadex.module.hotel.tchotel.redpackage;

import java.io.Serializable;

/**
 * The red packet answer of the hotel pages: the pop-up that shows the red packet.
 */
public class GetTCRedPackageInfoResp implements Serializable {
    private PopupInfo popupInfo;

    public PopupInfo getPopupInfo() { return popupInfo; }
    public void setPopupInfo(PopupInfo popupInfo) { this.popupInfo = popupInfo; }

    public static class PopupInfo implements Serializable {
        private String id;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
