/*
 * Records that a marked item was shown, with its id, type and show time, plus a flag kept out of
 * JSON.
 */
package com.qualerel.android.module.homepage.entity.obj;

import com.qualerel.lib.core.encode.json.IgnoreField;

/**
 * 显示记录
 *
 */
public class ShownRecordObj {

    public String markId;
    public String showTime;

    public String markType;

    @IgnoreField
    public boolean hasUpdated;//是否已更新，不参与序列化
}
