package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A photo already uploaded with a comment, handed to the edit page.
 */
public class DetailsUpLoadPicture implements Serializable {
    public String imgId;
    public String imgUrl;
    public String smallImgUrl;
}
