/*
 * Wraps a single list of attribution strings; the list starts null.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

import java.util.List;

/**
 * 订单归因数据
 */
public class AttributionResultObject {
    public List<String> orderAttributions;
}
