/*
 * Told the key of a clicked privacy setting item and its checked state.
 */
package com.fenvadex.tct.hegui.interfaces;

/**
 * 隐私设置项点击
 */
public interface ISettingItemClickListener {

    void onClick(String key, boolean isChecked);
}
