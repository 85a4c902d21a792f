/*
 * A local archive of non-member orders that pairs the project list with the order list.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import java.util.ArrayList;

/**
 * 非会员订单的本地存档
 */
public class NonLoginOrdersTmpObject {
    public ArrayList<NonLoginOrdersParamsObject> projects;
    public ArrayList<NonLoginOrderBean> orders;
}
