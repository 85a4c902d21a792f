/*
 * Picks a contact from the system contacts screen and reports one of its phone numbers.
 * startContactPicker launches the ACTION_PICK screen; the caller's onActivityResult then passes
 * the returned Intent to pickContact, which loads the chosen contact row through a CursorLoader,
 * reads the display name, gathers the contact's numbers with queryPhoneNumbers, strips non-digits
 * and hands the first number and the name to an OnPhoneNumGetListener. Each method with a
 * PatchProxy.proxy guard returns early when that call reports isSupported.
 */
package com.velralio.utils;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {

    private static final String TAG = "ContactUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so no instance can be created outside the class.
     */
    private ContactUtil() {
    }

    /**
     * 读取手机联系人手机号码
     *
     * @param activity 调用该方法的activity对象
     * @param cursor   存在联系人的游标
     */
    public static List getPhoneNumbers(Activity activity, Cursor cursor) {
        // Public entry over queryPhoneNumbers; it returns a raw List whose elements are Strings.
        return queryPhoneNumbers(activity, cursor);
    }

    /**
     * Called once per successful pick with the digits-only first number and the contact's display
     * name.
     */
    public interface OnPhoneNumGetListener {
        public void getPhoneNumAndContactName(String phoneNum, String contactName);
    }

    /**
     * 查询手机中所存联系人手机号码
     */
    private static List<String> queryPhoneNumbers(Activity activity, Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, cursor}, null, changeQuickRedirect, true, 6958, new Class[]{Activity.class, Cursor.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        Cursor phones = null;
        List<String> phoneNumList = new ArrayList<String>();

        try {
            // The caller's cursor must already sit on a contact row that has HAS_PHONE_NUMBER and
            // _ID columns; it is read here but neither moved nor closed.
            int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if (phoneCount > 0) {
                // 获得联系人的ID号
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 获得联系人phone的游标contentProvider
                phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId},
                        null);

                // 取得联系人的每个电话
                if (phones != null && phones.moveToFirst()) {
                    // Walks every phone row of this contact; each number is trimmed but otherwise
                    // kept as stored.
                    while (!phones.isAfterLast()) {
                        // 取得电话号码(可能存在多个号码)
                        int phoneFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        // 取得电话的类型
                        int Type = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String phoneNumber = phones.getString(phoneFieldColumnIndex);
                        // A null NUMBER makes trim throw; the catch then logs it and the list
                        // keeps the numbers read so far.
                        phoneNumList.add(phoneNumber.trim());
                        phones.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Only the phones cursor opened here is closed, and it is closed after the catch so a
        // failure mid-loop still releases it.
        if (phones != null && !phones.isClosed()) {
            phones.close();
        }
        return phoneNumList;
    }

    /**
     * 从通讯录获取电话号码
     *
     * @param activity
     * @param data
     */
    public static void pickContact(final Activity activity, Intent data, final OnPhoneNumGetListener phoneNumGetListener) {
        if (PatchProxy.proxy(new Object[]{activity, data, phoneNumGetListener}, null, changeQuickRedirect, true, 6957, new Class[]{Activity.class, Intent.class, OnPhoneNumGetListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null Intent or a null data URI nothing is loaded and the listener is not called.
        if (data != null) {
            final Uri contactData = data.getData();
            if (contactData != null) {
                // Loader id 0 is used; initLoader reuses an existing loader with that id, so
                // destroyLoader(0) after delivery lets the next pick build a fresh loader for its
                // own URI.
                activity.getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 6959, new Class[]{int.class, Bundle.class}, Loader.class);
                        if (proxyResult.isSupported) {
                            return (Loader) proxyResult.result;
                        }
                        // The loader queries the picked contact URI with no projection or
                        // selection, and queryPhoneNumbers relies on that row carrying
                        // HAS_PHONE_NUMBER and _ID.
                        CursorLoader cursorLoader = new CursorLoader(activity);
                        cursorLoader.setUri(contactData);
                        return cursorLoader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 6960, new Class[]{Loader.class, Cursor.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the cursor is null or empty nothing happens and the loader is left
                        // in place.
                        if (data != null && data.moveToFirst()) {
                            String contactName = data.getString(data.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                            List list = getPhoneNumbers(activity, data);
                            String[] numbers = null;
                            if (list != null && list.size() > 0) {
                                numbers = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    // Every non-digit is removed, e.g. "+1 (555) 010-0199" becomes
                                    // "15550100199"; only numbers[0] reaches the listener, and
                                    // only when the contact has at least one number.
                                    numbers[i] = ((String) list.get(i)).replaceAll("[^\\d]", "");
                                }
                                if (phoneNumGetListener != null) {
                                    phoneNumGetListener.getPhoneNumAndContactName(numbers[0], contactName);
                                }
                            }

                            // The cursor is closed and loader 0 destroyed whether or not a number
                            // was found.
                            data.close();
                            activity.getLoaderManager().destroyLoader(0);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });
            }
        }

    }

    /**
     * 需要在onActivityResult 中处理选择联系人的回调
     *
     * @param activity
     * @param requestCode
     */
    public static void startContactPicker(final Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 6956, new Class[]{Activity.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pick result comes back to the activity's onActivityResult under this requestCode,
        // and that Intent is what pickContact expects.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }
}
