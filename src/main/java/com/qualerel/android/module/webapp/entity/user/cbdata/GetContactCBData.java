/*
 * Callback payload that pairs a status string with a list of ContactObject entries; the list stays
 * null until set.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

import java.util.ArrayList;

public class GetContactCBData extends BaseCBObject {
    public String status;
    public ArrayList<ContactObject> contactList;
}
