/*
 * Plain data holder for one dialog's title, content, button texts and URI target.
 */
package com.qualerel.android.widget.dialog.list.model;

/**
 * 封装dialog单个实体数据
 */
public class DialogBundle {
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public URI uri;
}
