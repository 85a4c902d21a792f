package com.qualerel.android.module.webapp.entity.sale.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * What a page sends to get_redpackage, get_redpackage_with_price and select_redpackage: the project
 * whose red packages it wants and, for the last two, the order's price that they must be usable at.
 */
public class RedPackageParamsObject extends BaseParamsObject {
    public String projectTag;
    public String price;
}
