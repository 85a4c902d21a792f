/*
 * Holds one album picture's data as plain strings, with a getter and setter per field and no
 * checks. imagePath and uploadImagePath are separate fields, so setting one leaves the other as it
 * was.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A picture of a hotel's albums: its file, size, album name (in Chinese) and type. */
public class ImageInfoEntity implements Serializable {
    private String imagePath;
    private String uploadImagePath;
    /**
     * imageSize is kept as text; nothing here parses it or checks it as a number.
     */
    private String imageSize;
    private String imageNameCn;
    private String imageType;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUploadImagePath() {
        return uploadImagePath;
    }

    public void setUploadImagePath(String uploadImagePath) {
        this.uploadImagePath = uploadImagePath;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getImageNameCn() {
        return imageNameCn;
    }

    public void setImageNameCn(String imageNameCn) {
        this.imageNameCn = imageNameCn;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
