/*
 * One callback hands the listener the helper's new state together with a flag saying whether it
 * changed.
 */
package com.qualerel.android.module.webapp.plugin.contact;

/**
 * 通讯录读取状态变化的监听
 */
public interface ContactsStateListener {
    void onContactsStateChanges(ContactsHelper.State status, boolean isChange);
}
