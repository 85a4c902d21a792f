/*
 * Toggles a view node between two b2 states according to t0(): 1 leads to b2(2), any other value
 * to b2(1). When the node's C0 is 1 and its event receiver "804" is a Page, that page's view is
 * started or stopped together with the toggle.
 */
package com.qualerel.andorid.virtualview.core.action.handler;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.page.Page;
import com.tmall.wireless.vaf.virtualview.view.page.PageImp;
import com.tmall.wireless.vaf.virtualview.view.page.PageView;

/**
 * 切换展示/隐藏动作处理类
 *
 */
public class VisibleSwitchHandler implements IActionHandler {
    @Override
    public void handle(ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }

        PageView pageView = null;

        // 获取事件接收方"804"对应page的pageview
        if (viewBase.C0 == 1) {
            ViewBase target = viewBase.findEventReceiver("804");
            if (target instanceof Page) {
                pageView = (PageImp) target.i0();
            }
        }

        // Example: t0() of 1 starts the page view and sets b2(2); 0 or 2 stops it and sets b2(1).
        if (viewBase.t0() == 1) {
            // pageView is still null unless C0 was 1 and the receiver was a Page, and in that case
            // only the b2 call happens.
            if (pageView != null) {
                pageView.start();
            }
            viewBase.b2(2);
        } else {
            if (pageView != null) {
                pageView.stop();
            }
            viewBase.b2(1);
        }
    }
}
