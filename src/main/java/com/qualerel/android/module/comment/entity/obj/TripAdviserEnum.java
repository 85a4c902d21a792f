/*
 * Maps each review source to a project id string and a title. All ids are distinct but titles
 * repeat (ids "1", "2" and "4" share one title), so only the id identifies a constant.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;

public enum TripAdviserEnum {

    INTERNATIONAL_HOTEL("1", "酒店点评"),
    OUTBOUND_LIBERTY_INTERNATIONAL_HOTEL("2", "酒店点评"),
    OUTBOUND_GROUP_INTERNATIONAL_SCENERY("3", "景点点评"),
    TRAVEL_HOTEL("4", "酒店点评"),
    TRAVEL_SCENERY("5", "景点点评"),
    HOTEL("6", "网友点评"),
    SCENERY("7", "景点点评"),
    CTRIP_POI("", "携程点评");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectId;
    private String commentTitle;

    TripAdviserEnum(String projectId, String commentTitle) {
        this.projectId = projectId;
        this.commentTitle = commentTitle;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getCommentTitle() {
        return this.commentTitle;
    }
}
