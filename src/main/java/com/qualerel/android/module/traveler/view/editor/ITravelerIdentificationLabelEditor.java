/*
 * Lets validation read a label and its entered value from any editor type.
 */
package com.qualerel.android.module.traveler.view.editor;

/**
 * 证件信息中需要传递label和内容到验证层，现定义接口，为适应多种类型使用
 */
public interface ITravelerIdentificationLabelEditor {

    public String getLabel();
    public String getInputValue();
}
