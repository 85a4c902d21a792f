/*
 * Reads the first row that a content URI selects into a ContactInfo: the display name, whether the
 * contact has a phone number and, if it does, that number with its formatting stripped. The call
 * needs READ_CONTACTS, and returns null for a null URI, a query that throws or a null cursor.
 */
package com.qualerel.utils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @RequiresPermission("android.permission.READ_CONTACTS")
    public static ContactInfo getContactInfo(Context context, Uri uri) {
        ContactInfo contactInfo = null;
        // When a redirect is registered on changeQuickRedirect, its result replaces the body
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 37109, new Class[]{Context.class, Uri.class}, ContactInfo.class);
        if (proxy.isSupported) {
            return (ContactInfo) proxy.result;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception unused) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                contactInfo = new ContactInfo();
                // Columns are looked up by name in the row the URI selects, and only
                // has_phone_number equal to 1 counts as having a number.
                boolean hasPhoneNumber = cursor.getInt(cursor.getColumnIndex("has_phone_number")) == 1;
                contactInfo.setHasPhoneNumber(hasPhoneNumber);
                if (hasPhoneNumber) {
                    String phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Removes "+86", every run of whitespace and every hyphen, so "+86
                        // 123-4567" becomes "1234567"; a null or empty number is stored unchanged.
                        phoneNumber = phoneNumber.replace("+86", "").replaceAll("\\s*", "").replaceAll("-", "");
                    }
                    contactInfo.setMobile(phoneNumber);
                }
                contactInfo.setName(cursor.getString(cursor.getColumnIndex("display_name")));
            }
        } catch (Exception unused) {
            // Return whatever was read before the failure
        } finally {
            try {
                // Runs on every path once a cursor exists, so a failed read still closes it.
                cursor.close();
            } catch (Exception unused) {
            }
        }
        return contactInfo;
    }
}
