package com.qualerel.android.module.webapp.entity.user.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback result of pick_business_common_travelers: the chosen travelers, each as a map of its
 * string fields with the chosen document's fields and isChild.
 */
public class BusinessTravelerCBData extends BaseCBObject {
    public ArrayList<HashMap<String, Object>> travelers;
}
