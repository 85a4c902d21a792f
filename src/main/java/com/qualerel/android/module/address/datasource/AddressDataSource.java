/*
 * Implements the address data source by building request bodies and sending them through
 * AddressRequester without a dialog. Each request's anonymous IRequestCallback turns network
 * results into the narrower LoadAddressCallback or ModifyAddressCallback: a list becomes a loaded
 * or no-address outcome, and failures become one error or failure-message call. A null callback is
 * allowed, and the result is then dropped after the PatchProxy check. The activity from the
 * constructor is reused for every request and for the memberIdNew lookup.
 */
package com.qualerel.android.module.address.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.android.module.address.entity.reqbody.GetReciverListReqBody;
import com.qualerel.android.module.address.entity.reqbody.RemoveReciverReqBody;
import com.qualerel.android.module.address.entity.resbody.GetReciverListResBody;
import com.qualerel.android.module.address.utils.Utils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class AddressDataSource implements IAddressDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for every request; AddressRequester sends nothing when it is null, and then no callback
     * fires.
     */
    private BaseActivity activity;

    public AddressDataSource(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getAddress(final LoadAddressCallback loadCallback) {
        if (PatchProxy.proxy(new Object[]{loadCallback}, this, changeQuickRedirect, false, 20428, new Class[]{LoadAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GetReciverListReqBody body = new GetReciverListReqBody();
        // The body carries both the cached member id and the one Utils derives from the activity;
        // for add and update, AddressRequester fills these same two fields instead.
        body.memberId = MemoryCache.Instance.getMemberId();
        body.memberIdNew = Utils.getMemberId(activity);
        AddressRequester.queryReceivers(activity, body, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20432, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || loadCallback == null) {
                    return;
                }
                GetReciverListResBody body2 = response.getResponseBody(GetReciverListResBody.class);
                // A null body, a null list and an empty list are all reported as no address, so
                // onAddressLoaded only ever receives a list with at least one entry.
                if (body2 == null || body2.reciverList == null || body2.reciverList.isEmpty()) {
                    loadCallback.onNoAddress();
                    return;
                }
                loadCallback.onAddressLoaded(body2.reciverList);
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{bizError, request}, this, changeQuickRedirect, false, 20433, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || loadCallback == null) {
                    return;
                }
                // Business code "0001" is treated like an empty list rather than a failure; any
                // other business code reports a load error with a null ErrorInfo, so the callback
                // must accept null.
                if ("0001".equals(bizError.getRspCode())) {
                    loadCallback.onNoAddress();
                } else {
                    loadCallback.onLoadError(null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20434, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported || loadCallback == null) {
                    return;
                }
                // Network failures pass their ErrorInfo through unchanged.
                loadCallback.onLoadError(errorInfo);
            }
        });
    }

    @Override
    public void removeAddress(AddressObject entity, final ModifyAddressCallback modifyCallback) {
        if (PatchProxy.proxy(new Object[]{entity, modifyCallback}, this, changeQuickRedirect, false, 20430, new Class[]{AddressObject.class, ModifyAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RemoveReciverReqBody body = new RemoveReciverReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        body.memberIdNew = Utils.getMemberId(activity);
        // The entity's id becomes the receiver id; entity must not be null, because its field is
        // read directly.
        body.reciverId = entity.id;
        AddressRequester.removeReceiver(activity, body, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20438, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifySuccess(response);
            }

            @Override
            public void onBizError(JsonResponse errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20439, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                // Business failures report the server's rspDesc text, and network failures below
                // report ErrorInfo's desc.
                modifyCallback.onModifyFail(errorInfo.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20440, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifyFail(errorInfo.getDesc());
            }
        });
    }

    @Override
    public void updateAddress(AddressObject entity, final ModifyAddressCallback modifyCallback) {
        if (PatchProxy.proxy(new Object[]{entity, modifyCallback}, this, changeQuickRedirect, false, 20431, new Class[]{AddressObject.class, ModifyAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies id into reciverId on the caller's own object, so the entity is changed before the
        // update is sent; AddressRequester adds the member ids.
        entity.reciverId = entity.id;
        AddressRequester.updateReceiver(activity, entity, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20441, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifySuccess(response);
            }

            @Override
            public void onBizError(JsonResponse errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20442, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                // Same failure mapping as in removeAddress.
                modifyCallback.onModifyFail(errorInfo.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20443, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifyFail(errorInfo.getDesc());
            }
        });
    }

    @Override
    public void addAddress(AddressObject entity, final ModifyAddressCallback modifyCallback) {
        if (PatchProxy.proxy(new Object[]{entity, modifyCallback}, this, changeQuickRedirect, false, 20429, new Class[]{AddressObject.class, ModifyAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity is passed through as is; AddressRequester fills in its member ids, and with a
        // null entity nothing is sent and modifyCallback is never called.
        AddressRequester.addReceiver(activity, entity, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20435, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifySuccess(response);
            }

            @Override
            public void onBizError(JsonResponse errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20436, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifyFail(errorInfo.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20437, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported || modifyCallback == null) {
                    return;
                }
                modifyCallback.onModifyFail(errorInfo.getDesc());
            }
        });
    }
}
