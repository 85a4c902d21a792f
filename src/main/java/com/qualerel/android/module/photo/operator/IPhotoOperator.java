package com.qualerel.android.module.photo.operator;

import android.view.View;

/**
 * 图片详情操作接口
 */
public interface IPhotoOperator<T> {

    /**
     * 图片操作
     *  @param rootView 父试图
     * @param data     操作数据
     */
    void operate(View rootView, T data);
}
