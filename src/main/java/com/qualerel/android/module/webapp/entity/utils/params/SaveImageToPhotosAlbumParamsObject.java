/*
 * Only the image URL is given; the result comes back in SaveImageToPhotosAlbumCBData.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 保存图片参数
 */
public class SaveImageToPhotosAlbumParamsObject extends BaseParamsObject {
    public String imageUrl;
}
