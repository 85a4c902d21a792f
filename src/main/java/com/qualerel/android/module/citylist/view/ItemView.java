package com.qualerel.android.module.citylist.view;

import com.qualerel.android.module.citylist.model.Item;

/**
 * 条目
 */
public interface ItemView {

    /**
     * 进行Findviewbyid操作
     */
    void prepareItemView();

    /**
     * 更新赋值操作
     *
     * @param item
     */
    void setObject(Item item);
}
