package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * What a comment share sends: title, text, picture and link.
 */
public class ShareEntity implements Serializable {
    public String title;
    public String description;
    public String imgUrl;
    public String shareUrl;
}
