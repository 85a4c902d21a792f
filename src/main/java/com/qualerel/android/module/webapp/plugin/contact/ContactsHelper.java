/*
 * Queries every phone row from the contacts provider on a new background thread, groups the rows
 * by contact id into Contact objects, and reports the outcome to listeners on the main thread. The
 * constructor starts the first load and reload starts another; each load sets state to LOADING at
 * once, and INITIALIZED or ERROR is set only in the main-thread post. A failed query keeps the
 * previous list.
 */
package com.qualerel.android.module.webapp.plugin.contact;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取通讯录: 在后台线程读出全部联系人及号码, 读完(或出错)后在主线程通知监听
 */
public class ContactsHelper {

    public enum State {
        LOADING, INITIALIZED, ERROR
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ContactsStateListener> listeners = new ArrayList<>();
    private volatile State state = State.LOADING;
    private volatile List<Contact> contactList = new ArrayList<>();

    public ContactsHelper(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    public void addContactsStateListener(ContactsStateListener listener) {
        listeners.add(listener);
    }

    public State getState() {
        return state;
    }

    public List<Contact> getContactList() {
        return contactList;
    }

    public void reload() {
        load();
    }

    private void load() {
        state = State.LOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Contact> contacts = null;
                try {
                    contacts = query();
                } catch (Exception e) {
                    contacts = null;
                }
                // changed is computed before contactList is replaced, so it compares against the
                // previous list: old names [A, B] and new [A, C] give true, and a failed query
                // gives false.
                final boolean changed = contacts != null && !sameNames(contacts, contactList);
                if (contacts != null) {
                    contactList = contacts;
                }
                final State result = contacts != null ? State.INITIALIZED : State.ERROR;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = result;
                        // Iterating over a copy lets a listener add listeners during its callback
                        // without a ConcurrentModificationException.
                        for (ContactsStateListener listener : new ArrayList<>(listeners)) {
                            listener.onContactsStateChanges(result, changed);
                        }
                    }
                });
            }
        }).start();
    }

    private List<Contact> query() {
        LinkedHashMap<String, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor counts as failure: the exception reaches the catch in load and the load
        // ends in ERROR.
        if (cursor == null) {
            throw new IllegalStateException("no contacts provider");
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Rows sharing a contact id are merged; the name comes from the first row seen,
                // and LinkedHashMap keeps first-seen order.
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(cursor.getString(1));
                    contacts.put(id, contact);
                }
                String number = cursor.getString(2);
                if (number != null) {
                    // Spaces and hyphens are removed, so "12 34-56" becomes "123456"; rows with a
                    // null number add nothing.
                    contact.getPhones().add(number.replace(" ", "").replace("-", ""));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }

    /**
     * Compares names position by position, null-safe; phone numbers are not compared, so a changed
     * number alone still counts as the same.
     */
    private static boolean sameNames(List<Contact> a, List<Contact> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            String x = a.get(i).getName();
            if (x == null ? b.get(i).getName() != null : !x.equals(b.get(i).getName())) {
                return false;
            }
        }
        return true;
    }
}
