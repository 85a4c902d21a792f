/*
 * Pairs a travel-note tag id with its display name, both kept as strings.
 */
package com.qualerel.android.module.comment.entity.obj;

/**
 * 我要点评----游记
 *
 */
public class CommentTravelTypeObject {
    /**
     * tagId : 33
     * tagName : 跟团游
     */

    public String tagId;
    public String tagName;
}
