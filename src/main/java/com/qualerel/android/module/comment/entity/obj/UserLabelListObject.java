package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A label picture shown beside a commenter's name.
 */
public class UserLabelListObject implements Serializable {
    public String labelImgUrl;
}
