/*
 * Three strings describe a capture: captureType, dataImage and a separate type field.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 截图参数
 */
public class CaptureWebviewImgParamsObject extends BaseParamsObject {
    public String captureType;
    public String dataImage;
    public String type;
}
