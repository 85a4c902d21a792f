/*
 * Answers get_all_contacts by requesting READ_CONTACTS and, once it is granted, replying with
 * every contact's name and phones as read through a ContactsHelper. Calls that arrive while
 * contacts load are queued in pendingCalls. A single state listener, registered on the first
 * granted call, answers the whole queue when the helper reaches INITIALIZED (status "0") or ERROR
 * (status "1"). Each granted call after the first reloads the existing helper and is answered on
 * the listener's next such state. A plain denial answers that call at once with status "1"; a
 * permanent denial only opens the settings dialog.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.Manifest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.user.cbdata.ContactObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.GetAllContactsCBData;
import com.qualerel.android.module.webapp.plugin.contact.Contact;
import com.qualerel.android.module.webapp.plugin.contact.ContactsHelper;
import com.qualerel.android.module.webapp.plugin.contact.ContactsStateListener;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.util.ArrayList;
import java.util.List;

//获取到所有联系人
@TcBridge(func = "get_all_contacts", obj = "_tc_ntv_user")
public class GetAllContacts extends BaseBridgeFun {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by every call, so answerPendingCalls uses whichever callback was stored last for
     * all queued calls.
     */
    private BridgeCallBack callBack;

    /**
     * Created on the first granted call and kept for later reloads.
     */
    private ContactsHelper contacts;

    /**
     * Calls waiting for the next INITIALIZED or ERROR state; the list is emptied each time they
     * are answered.
     */
    private final List<H5CallContentWrapper> pendingCalls = new ArrayList<>();

    /**
     * Set once the state listener is registered, so later calls only join the queue and never add
     * a second listener.
     */
    private boolean listenerAdded;

    /**
     * synchronized guards the lazy creation so that concurrent callers get the same helper
     * instance.
     */
    private synchronized ContactsHelper getContacts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30445, new Class[0], ContactsHelper.class);
        if (proxyResult.isSupported) {
            return (ContactsHelper) proxyResult.result;
        }

        if (null == contacts) {
            contacts = new ContactsHelper(env.context);
        }
        return contacts;
    }

    private void get_all_contacts(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30443, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs before queuing, so a later call reloads the existing helper and then waits for the
        // listener's next INITIALIZED or ERROR.
        initContacts();

        pendingCalls.add(h5CallContent);
        // Example: two granted calls before loading finishes both land in the queue, only the
        // first registers the listener, and one INITIALIZED event answers both with the same data
        // object.
        if (listenerAdded) {
            return;
        }
        listenerAdded = true;

        getContacts().addContactsStateListener(new ContactsStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContactsStateChanges(ContactsHelper.State status, boolean isChange) {
                if (PatchProxy.proxy(new Object[]{status, new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30449, new Class[]{ContactsHelper.State.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // The state is read from the helper rather than from the status argument. States
                // other than INITIALIZED and ERROR send nothing and leave the queue waiting.
                ContactsHelper.State cState = contacts.getState();
                GetAllContactsCBData getAllContactsCBData = new GetAllContactsCBData();
                switch (cState) {
                    case INITIALIZED:
                        getAllContactsCBData.status = "0";
                        List<Contact> contactInfos = contacts.getContactList();
                        ArrayList<ContactObject> phonesList = new ArrayList<>();
                        ContactObject contactObject;
                        // Each Contact becomes a ContactObject holding its name and phone list,
                        // kept in the helper's order.
                        for (Contact contact : contactInfos) {
                            contactObject = new ContactObject();
                            contactObject.contactName = contact.getName();
                            contactObject.phones = contact.getPhones();
                            phonesList.add(contactObject);
                        }
                        getAllContactsCBData.contactList = phonesList;
                        answerPendingCalls(getAllContactsCBData);
                        break;
                    case ERROR:
                        getAllContactsCBData.status = "1";
                        answerPendingCalls(getAllContactsCBData);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Every queued call receives the same data object, then the queue is cleared so that a later
     * state change answers only calls made after this point.
     */
    private void answerPendingCalls(GetAllContactsCBData data) {
        for (H5CallContentWrapper pending : pendingCalls) {
            callBack.onResult(pending, data);
        }
        pendingCalls.clear();
    }

    private void initContacts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30444, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // On the first call this creates the helper through getContacts; after that it asks the
        // existing helper to reload.
        if (null == contacts) {
            contacts = getContacts();
        } else {
            contacts.reload();
        }

    }

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack bridgeCallBack) {

        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30442, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        callBack = bridgeCallBack;

        final BaseActivity baseActivity = (BaseActivity) env.context;

        // Request code 1 goes with the permission request, and which reply path runs depends on
        // which of the three callbacks fires.
        baseActivity.requestPermissionsByClick(baseActivity, new String[]{Manifest.permission.READ_CONTACTS}, 1, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, grantedPermissions}, this, changeQuickRedirect, false, 30446, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }

                get_all_contacts(h5CallContent);
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, changeQuickRedirect, false, 30447, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Denial answers only this call, with status "1", and leaves the pending queue
                // untouched.
                GetAllContactsCBData getAllContactsCBData = new GetAllContactsCBData();
                getAllContactsCBData.status = "1";
                bridgeCallBack.onResult(h5CallContent, getAllContactsCBData);
            }

            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, changeQuickRedirect, false, 30448, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Permanent denial only shows the settings dialog, so the page receives no reply
                // for this call.
                PermissionUtils.showGotoSettingDialogs(baseActivity, new String[]{Manifest.permission.READ_CONTACTS});
            }
        });

    }
}
