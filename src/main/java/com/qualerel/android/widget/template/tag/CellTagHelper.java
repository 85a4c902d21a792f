/*
 * Binds to one cell entity and appends tags to that entity's mCellTagList, either a tag the caller
 * built or a text tag made here.
 */
package com.qualerel.android.widget.template.tag;

import com.qualerel.android.widget.template.entity.BaseCellEntity;

/**
 * Cell Tag Helper
 * 
 */
public class CellTagHelper {

    private BaseCellEntity entity;

    public CellTagHelper(BaseCellEntity entity) {
        this.entity = entity;
    }

    /**
     * 加入任意Tag
     */
    public void addTag(BaseCellTag tag) {
        entity.mCellTagList.add(tag);
    }

    /**
     * 便捷创建文字类Tag并加入(如果color不存在，采用默认色值)
     * 
     * @param content 标签文案
     * @param color 标签色值
     */
    public void addText(String content, String color) {
        // The color is only stored here; an empty or unparsable color falls back to the default
        // orange when the view is built.
        entity.mCellTagList.add(new CellTagText(content, color));
    }
}
