/*
 * Crop size as width and height strings, with the projectTag and an upToServer flag, also text.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 裁剪参数
 */
public class CropPhotoParamsObject extends BaseParamsObject {
    public String width;
    public String height;
    public String projectTag;
    public String upToServer;
}
