/*
 * Each contact has a display name, one mobile string and a list of phone strings; phones is null
 * until assigned.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

import java.util.ArrayList;

/**
 * 联系人
 */
public class ContactObject {
    public String contactName;
    public String mobile;
    public ArrayList<String> phones;
}
