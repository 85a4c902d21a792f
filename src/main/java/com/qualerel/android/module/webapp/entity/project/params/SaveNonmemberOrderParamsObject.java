/*
 * Holds the list of train orders that a page asks to save for a user who is not logged in.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * The orders of save_train_nonmember_order.
 */
public class SaveNonmemberOrderParamsObject extends BaseParamsObject {
    public ArrayList<NonMemberOrderObject> orderList;
}
