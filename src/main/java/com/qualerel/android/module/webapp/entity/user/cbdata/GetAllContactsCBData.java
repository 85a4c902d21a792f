/*
 * Pairs a status string with a list of ContactObject entries; the list field starts null.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

import java.util.ArrayList;

/**
 * 全部联系人
 */
public class GetAllContactsCBData {
    public String status;
    public ArrayList<ContactObject> contactList;
}
