/*
 * Holds a name/value pair for an area-code list; isTitle flags title rows.
 */
package com.qualerel.android.module.account.entity;

public class AreaCodeItem {
    public String name;
    public String value;
    public boolean isTitle;
}
