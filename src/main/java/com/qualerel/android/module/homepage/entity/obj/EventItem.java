/*
 * Carries one tracking event's data, with an id, a parameter, a category, an action and lists of
 * click and impression URLs, and turns it into the tracking types the app uses. isValid gates use,
 * and the three convert methods copy fields into each target type.
 */
package com.qualerel.android.module.homepage.entity.obj;

import android.text.TextUtils;

import com.qualerel.android.module.homepage.utils.HomeTrack;
import com.qualerel.android.module.homepage.utils.TrackEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 事件参数
 *
 */
public class EventItem implements Serializable {

    /**
     * Tag codes are strings "1" to "4", for show, click, close and slide.
     */
    public static String TAG_SHOW = "1";
    public static String TAG_CLICK = "2";
    public static String TAG_CLOSE = "3";
    public static String TAG_SLIDE = "4";
    public ArrayList<String> clickUrls;
    public ArrayList<String> impressionUrls;

    public String eventId;
    public String eventParameter;
    public String category;
    public String eventAction;

    /**
     * Valid only when both eventId and eventParameter are non-empty. TextUtils.isEmpty treats null
     * and "" alike, and category and eventAction are not checked.
     */
    public boolean isValid() {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventParameter)) {
            return true;
        }
        return false;
    }

    /**
     * HomeTrack.EventInfo gets category, id and parameter only, so eventAction is dropped here.
     */
    public HomeTrack.EventInfo convert() {
        return new HomeTrack.EventInfo(this.category, this.eventId, this.eventParameter);
    }

    public TrackEntity convertTrack() {
        return new TrackEntity(this.category, this.eventAction, this.eventId, this.eventParameter);
    }

    /**
     * Fully qualified because a different TrackEntity is already imported. It gets the same four
     * fields as convertTrack.
     */
    public com.velralio.track.entity.TrackEntity convertTrackEntity() {
        return new com.velralio.track.entity.TrackEntity(this.category, this.eventAction, this.eventId, this.eventParameter);
    }

}
