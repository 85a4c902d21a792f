package com.qualerel.android.module.photo.upload;

/**
 * Posted on the event bus while the photos of one upload (uploadTag) go up: how many of the total
 * have been uploaded.
 */
public class UploadedImageCountEvent {
    public String uploadTag;
    public int totalCount;
    public int uploadedCount;
}
