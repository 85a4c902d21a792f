/*
 * Lets a web page pick one phone contact from the system contact picker and get back its name and
 * mobile as JSON. call saves the callback and asks for READ_CONTACTS. A grant runs get_contacts,
 * which saves the page's call parameters and launches the picker with a result callback registered
 * on env. That callback passes the returned Intent to setContactsToH5, which builds and sends the
 * reply, so get_contacts must run before setContactsToH5 has anyone to reply to.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.user.cbdata.ContactObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.GetContactCBData;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.contacts.ContactInfo;
import com.qualerel.utils.contacts.ContactsUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 获取手机系统通讯录
 * function:get_contacts
 *
 */
@TcBridge(obj = "_tc_ntv_user", func = "get_contacts")
public class Get_Contacts extends BaseBridgeFun {
    /**
     * Hot-patch redirect read by every PatchProxy.proxy guard below; when a guard reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in get_contacts and read in setContactsToH5 to address the reply; while it is null, no
     * contact result is sent.
     */
    private H5CallTObject<BaseParamsObject> getContactsObject;
    /**
     * Saved by call so that the picker error path and the result handler, which both run later,
     * can reply.
     */
    private BridgeCallBack callBack;


    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30469, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = callBack;
        // env.context must be a BaseActivity here, otherwise the cast throws ClassCastException.
        final BaseActivity activity = (BaseActivity) env.context;
        activity.requestPermissionsByClick(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> alloewdPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, alloewdPermissions}, this, changeQuickRedirect, false, 30472, new Class[]{int.class, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                get_contacts(h5CallContent);
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, changeQuickRedirect, false, 30473, new Class[]{int.class, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A denial replies with a GetContactCBData whose status is "1" and whose
                // contactList is left unset.
                GetContactCBData getContactCBData = new GetContactCBData();
                getContactCBData.status = "1";
                String result = JsonHelper.getInstance().toJson(getContactCBData);
                callBack.onResult(h5CallContent, result);
            }

            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, changeQuickRedirect, false, 30474, new Class[]{int.class, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the settings dialog is shown on a permanent denial; callBack.onResult is
                // not called on this path.
                PermissionUtils.showGotoSettingDialogs(activity, new String[]{Manifest.permission.READ_CONTACTS});
            }
        });

    }

    /**
     * @description 打开联系人列表
     */
    private void get_contacts(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30470, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before launching so the result callback, which runs after the picker returns,
        // still has CBPluginName, CBTagName and tagname to reply to.
        getContactsObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // env hands out the request code that routes the picker's result back to this callback;
        // resultCode is not checked, so a cancelled pick also goes through setContactsToH5.
        int activeRequestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30475, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                setContactsToH5(data);
            }
        });
        // If starting the picker throws, for example when no activity handles the intent, the
        // message is logged and the page gets a null result.
        try {
            ((Activity) env.context).startActivityForResult(intent, activeRequestCode);
        } catch (Exception e) {
            LogUtil.debugWithTag("Get_Contacts", e.getMessage() + "");
            if (callBack != null) {
                callBack.onResult(h5CallContent, null);
            }
        }
    }


    private void setContactsToH5(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30471, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String mobile = null;
        String contactName = null;
        // A null Intent, a null ContactInfo or an exception all leave both values null; the
        // exception case also shows a short toast asking the user to type the details in.
        if (data != null) {
            try {
                Uri contactData = data.getData();
                ContactInfo info = ContactsUtils.getContactInfo(env.context, contactData);
                if (info != null) {
                    contactName = info.getName();
                    mobile = info.getMobile();
                }
            } catch (Exception e) {
                UiKit.showShortToast("获取姓名和手机号码失败，请手动输入", env.context);
            }
        }
        String cbData = null;
        // A body is built when name or mobile is non-empty. For example, name "Li" with no mobile
        // gives a one-entry contactList with mobile empty; with neither, cbData stays null.
        if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(contactName)) {
            GetContactCBData getContactCBData = new GetContactCBData();
            getContactCBData.contactList = new ArrayList<ContactObject>();
            ContactObject contactObject = new ContactObject();
            contactObject.contactName = contactName;
            contactObject.mobile = mobile;
            getContactCBData.contactList.add(contactObject);
            cbData = JsonHelper.getInstance().toJson(getContactCBData);
        }
        // Replies through the four-argument onResult with the values saved in get_contacts; a
        // missing param gives a null tagname rather than an exception.
        if (getContactsObject != null) {
            String tagname = getContactsObject.param != null ? getContactsObject.param.tagname : null;
            callBack.onResult(getContactsObject.CBPluginName, getContactsObject.CBTagName, tagname, cbData);
        }
    }
}
