package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.entity.Share.HotelResponseShareInfo;
import com.fenvadex.module.hotel.entity.Share.ShareUrlText;

/**
 * Picks the share text of a hotel from the share templates of its answer.
 */
public class HotelShareUtils {
    /**
     * The template of the given share type, with the link replaced when one is given; a copy
     * when asked, so that the caller may extend it without changing the answer. Null when the
     * answer holds no template of that type.
     */
    public static ShareUrlText pickShareText(HotelResponseShareInfo shareInfo, int shareType, String link, boolean copy) {
        if (shareInfo == null || shareInfo.getShareTemplates() == null) {
            return null;
        }
        for (ShareUrlText template : shareInfo.getShareTemplates()) {
            if (template == null || template.shareType != shareType) {
                continue;
            }
            ShareUrlText text = template;
            if (copy) {
                text = new ShareUrlText();
                text.shareType = template.shareType;
                text.title = template.title;
                text.desc = template.desc;
                text.link = template.link;
                text.imgUrl = template.imgUrl;
                text.drawbaleId = template.drawbaleId;
            }
            if (link != null) {
                text.link = link;
            }
            return text;
        }
        return null;
    }
}
