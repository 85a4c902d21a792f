/*
 * Calls b2(8) on a non-null node, the same setter the other handlers call with 1 or 2.
 */
package com.qualerel.andorid.virtualview.core.action.handler;

import com.qualerel.andorid.virtualview.core.action.IActionHandler;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * 临时隐藏动作处理类
 *
 */
public class HideTempHandler implements IActionHandler {
    @Override
    public void handle(ViewBase viewBase) {
        if (viewBase != null) {
            viewBase.b2(8);
        }
    }
}
