/*
 * Saves a business non-member order as a project tag plus a free-form map of order fields.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.HashMap;

/**
 * 保存业务非会员订单
 */
public class SaveBusinessNonloginOrdersParamsObject extends BaseParamsObject {
    public String projectTag;
    public HashMap<String, Object> localOrderInfo;
}
