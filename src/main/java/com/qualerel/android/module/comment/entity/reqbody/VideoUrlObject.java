package com.qualerel.android.module.comment.entity.reqbody;

import java.io.Serializable;

/**
 * An uploaded video of a comment.
 */
public class VideoUrlObject implements Serializable {
    public String videoUrl;
    public String coverImageUrl;
}
