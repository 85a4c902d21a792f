package com.fenvadex.module.hotel.entity;

import java.util.List;

/** A folder of the device's pictures, as the album lists it. */
public class ImageBucket {
    /** The folder's pictures counted, those of size 0 too. */
    public int count;
    public String bucketName;
    public List<ImageItem> imageList;
}
