/*
 * Holds one score item: its name, rating image URL and value, all kept as strings.
 */
package com.qualerel.android.module.comment.entity.obj;

/**
 * 携程用户评分信息
 *
 */
public class TripAdviserScoreObject {
    public String name;
    public String ratingImageUrl;
    public String value;
}
