package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A photo or video of a comment: local (still to upload) or one the back end keeps.
 */
public class PictureImage implements Serializable {
    public String imageId;
    public String imgUrl;
    public String smallImageUrl;
    public boolean localPicture;
    public int mediaType;

    /**
     * True for a video: the media type is MediaStore's, as the media picker's Media holds it.
     */
    public boolean isVideo() {
        return mediaType == 3;
    }
}
