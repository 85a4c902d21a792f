/*
 * The text to encode and the width, both strings, so the width arrives as text, not a number.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 二维码参数
 */
public class CreateQRCodeParamsObject extends BaseParamsObject {
    public String text;
    public String width;
}
