package com.velralio.android.hotelcontainer.collect.operheatlog;

import android.content.Context;

/** Sends a page's click and slide heat-map logs (JSON) that HotelOperheatLogCore collects. */
public interface HotelOperheatUpLoad {
    void uploadClickLog(Context context, String pageName, String content);

    void uploadSlideLog(Context context, String pageName, String content);
}
