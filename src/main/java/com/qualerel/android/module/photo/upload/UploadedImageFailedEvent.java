package com.qualerel.android.module.photo.upload;

import com.qualerel.netframe.Requester;

/**
 * Posted on the event bus when one photo of an upload (uploadTag) fails; the requester can be sent
 * again.
 */
public class UploadedImageFailedEvent {
    public Requester requester;
    public String uploadTag;
    public int totalCount;
}
