/*
 * The name is fixed at construction; phones starts empty and getPhones hands out the live list, so
 * callers such as ContactsHelper add numbers to it directly.
 */
package com.qualerel.android.module.webapp.plugin.contact;

import java.util.ArrayList;

/**
 * 通讯录里的一个联系人: 姓名和他的号码
 */
public class Contact {
    private final String name;
    private final ArrayList<String> phones = new ArrayList<>();

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }
}
