package com.qualerel.andorid.virtualview.core.action;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Carries out one action on a view.
 */
public interface IActionHandler {
    void handle(ViewBase viewBase);
}
