/*
 * The status string comes with a desc text alongside it.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 保存结果: 1成功,0失败
 */
public class SaveImageToPhotosAlbumCBData {
    public String status;
    public String desc;
}
