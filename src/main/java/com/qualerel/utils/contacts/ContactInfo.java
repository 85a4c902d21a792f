package com.qualerel.utils.contacts;

import android.text.TextUtils;

/**
 * One contact read by ContactsUtils: display name and, when the contact has one, its mobile number.
 */
public class ContactInfo {
    private String name;
    private String mobile;
    private boolean hasPhoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHasPhoneNumber(boolean hasPhoneNumber) {
        this.hasPhoneNumber = hasPhoneNumber;
    }

    /**
     * True when the contact has a phone number and it is not empty.
     */
    public boolean isValid() {
        return hasPhoneNumber && !TextUtils.isEmpty(mobile);
    }
}
