package com.fenvadex.module.hotel.entity;

/** A picture of the device's album: its media id, its file and its thumbnail's file (null for none). */
public class ImageItem {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
}
