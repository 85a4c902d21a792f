/*
 * Calls c() on the view node for the refresh action and, like the fold handler, ignores null.
 */
package com.qualerel.andorid.virtualview.core.action.handler;

import com.qualerel.andorid.virtualview.core.action.IActionHandler;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * 刷新内容方法实现类
 *
 */
public class RefreshContentHandler implements IActionHandler {
    @Override
    public void handle(ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        viewBase.c();

    }
}
