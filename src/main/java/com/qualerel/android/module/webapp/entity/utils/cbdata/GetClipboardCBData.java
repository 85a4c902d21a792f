/*
 * One text field holds the clipboard content; it is null when unset.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 剪贴板文字
 */
public class GetClipboardCBData {
    public String text;
}
