package com.fenvadex.module.hotel.entity.Share;

import java.util.List;

/**
 * The share templates that the hotel back end gives for a hotel.
 */
public class HotelResponseShareInfo {
    private List<ShareUrlText> shareTemplates;

    public List<ShareUrlText> getShareTemplates() { return shareTemplates; }
    public void setShareTemplates(List<ShareUrlText> shareTemplates) { this.shareTemplates = shareTemplates; }
}
