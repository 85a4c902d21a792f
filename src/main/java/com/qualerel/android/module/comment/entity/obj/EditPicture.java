package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A photo of the edited comment, kept or removed.
 */
public class EditPicture implements Serializable {
    public String imgId;
    public String imgUrl;
}
