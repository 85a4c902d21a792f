/*
 * Request body for the picture upload. picUploadList starts empty rather than null, so pictures
 * can be added to it directly.
 */
package com.qualerel.android.module.screenshot.entity.reqbody;

import com.qualerel.android.module.screenshot.entity.obj.ImageUpLoadStreamObject;

import java.util.ArrayList;

/**
 * Uploads the edited screenshot.
 */
public class ImageUploadReqbody {
    public String upToServer;
    public String uploadType;
    public ArrayList<ImageUpLoadStreamObject> picUploadList = new ArrayList<>();
}
