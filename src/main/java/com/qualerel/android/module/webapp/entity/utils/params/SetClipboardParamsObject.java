/*
 * The text to put on the clipboard, as one string field.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 剪贴板文字
 */
public class SetClipboardParamsObject extends BaseParamsObject {
    public String text;
}
