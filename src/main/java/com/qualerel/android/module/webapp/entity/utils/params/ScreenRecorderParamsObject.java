/*
 * Every field, the pixel sizes and dpi included, is a string, so each has to be parsed to a number
 * before it can serve as a size.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 开始录屏的参数：视频宽高（像素）、dpi 和保存目录名（在 DCIM 下）
 */
public class ScreenRecorderParamsObject extends BaseParamsObject {
    public String width;
    public String height;
    public String dpi;
    public String dirName;
}
