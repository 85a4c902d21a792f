/*
 * Lets the caller of a list dialog handle clicked items itself, given each item's DialogBundle.
 */
package com.qualerel.android.widget.dialog.list;

import com.qualerel.android.widget.dialog.list.model.DialogBundle;

/**
 * 列表弹框中回调类型(uri.type == 2)的条目被点击时, 交给调用方处理
 */
public interface HYCallBackInterface {
    void callBackHandle(DialogBundle item);
}
