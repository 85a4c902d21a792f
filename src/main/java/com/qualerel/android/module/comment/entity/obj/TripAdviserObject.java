package com.qualerel.android.module.comment.entity.obj;

/**
 * 携程点评（TripAdviser）
 *
 */
public class TripAdviserObject {
    public String id; // guid
    public String userName;//用户，
    public String userImg;//用户头像，
    /**
     * The rating is a string, so parse it before any numeric comparison.
     */
    public String rating;//评分，
    public String ratingImageUrl;//评分图片，
    public String title;//标题，
    public String text;//内容，
    public String tripType;//行程类型aloneTravel("个人旅行"), couple("情侣出行"), family("家庭出行"), business("商务出行");
    public String travelDate;
    public String locationId;
}
