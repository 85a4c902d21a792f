/*
 * Shows a list of photos given as plain URL strings and lets the viewer save them.
 */
package com.qualerel.android.module.photo;

import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.android.module.photo.operator.IPhotoOperator;
import com.qualerel.android.module.photo.operator.SavePhotoOperator;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 图片浏览: photos 为图片地址的 JSON 列表, 可保存图片
 */
public class PhotoShowActivity extends AbstractPhotoShowActivity<String> {

    @Override
    public Type getDataType() {
        // The anonymous TypeToken subclass keeps the List<String> element type at run time so the
        // JSON list parses into strings.
        return new TypeToken<List<String>>() {
        }.getType();
    }

    @Override
    public IPhotoOperator<String> getPhotoOperator() {
        return new SavePhotoOperator<>(this);
    }

    /**
     * Each item already is the URL, so it is returned unchanged.
     */
    @Override
    public String getPhotoUrl(String url) {
        return url;
    }
}
