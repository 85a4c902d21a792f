/*
 * Static helpers that wrap a request body in a Requester for one AddressParameter endpoint and
 * send it through the activity without a loading dialog. queryReceivers and removeReceiver send
 * the body exactly as the caller built it, while addReceiver and updateReceiver first write
 * memberId and memberIdNew onto it. A null activity, or a null body for any of the three write
 * calls, makes the call return without sending, and the listener is then never called.
 */
package com.qualerel.android.module.address.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.android.module.address.entity.reqbody.GetReciverListReqBody;
import com.qualerel.android.module.address.entity.reqbody.RemoveReciverReqBody;
import com.qualerel.android.module.address.entity.webservice.AddressParameter;
import com.qualerel.android.module.address.utils.Utils;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

public class AddressRequester {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void queryReceivers(BaseActivity activity, GetReciverListReqBody body, IRequestListener listener) {
        // The null target and the true flag tell PatchProxy this is a static method; a null
        // activity ends the call without notice.
        if (PatchProxy.proxy(new Object[]{activity, body, listener}, null, changeQuickRedirect, true, 20444, new Class[]{BaseActivity.class, GetReciverListReqBody.class, IRequestListener.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        Requester httpRequester = RequesterFactory.create(new WebService(AddressParameter.QUERY_RECIVER), body);
        activity.sendRequestWithNoDialog(httpRequester, listener);
    }

    public static void addReceiver(BaseActivity activity, AddressObject bodyObject, IRequestListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, bodyObject, listener}, null, changeQuickRedirect, true, 20445, new Class[]{BaseActivity.class, AddressObject.class, IRequestListener.class}, Void.TYPE).isSupported && bodyObject != null && activity != null) {
            // Overwrites any member ids the caller had already set on the body.
            bodyObject.memberId = MemoryCache.Instance.getMemberId();
            bodyObject.memberIdNew = Utils.getMemberId(activity);
            Requester httpRequester = RequesterFactory.create(new WebService(AddressParameter.ADD_RECIVER), bodyObject);
            activity.sendRequestWithNoDialog(httpRequester, listener);
        }
    }

    public static void removeReceiver(BaseActivity activity, RemoveReciverReqBody bodyObject, IRequestListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, bodyObject, listener}, null, changeQuickRedirect, true, 20446, new Class[]{BaseActivity.class, RemoveReciverReqBody.class, IRequestListener.class}, Void.TYPE).isSupported && bodyObject != null && activity != null) {
            // No member ids are added here; AddressDataSource fills them in before calling.
            Requester httpRequester = RequesterFactory.create(new WebService(AddressParameter.REMOVE_RECIVER), bodyObject);
            activity.sendRequestWithNoDialog(httpRequester, listener);
        }
    }

    public static void updateReceiver(BaseActivity activity, AddressObject bodyObject, IRequestListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, bodyObject, listener}, null, changeQuickRedirect, true, 20447, new Class[]{BaseActivity.class, AddressObject.class, IRequestListener.class}, Void.TYPE).isSupported && bodyObject != null && activity != null) {
            bodyObject.memberId = MemoryCache.Instance.getMemberId();
            bodyObject.memberIdNew = Utils.getMemberId(activity);
            Requester httpRequester = RequesterFactory.create(new WebService(AddressParameter.UPDATE_RECIVER), bodyObject);
            activity.sendRequestWithNoDialog(httpRequester, listener);
        }
    }
}
