/*
 * Implements the traveler data source over the network. Each data-source call builds a request
 * body and hands it, with the stored activity and project tag, to the static
 * CommonTravelerRequester methods. The request callbacks are then turned into
 * LoadTravelersCallback or ModifyTravelerCallback events. The activity and tag are fixed at
 * construction and shared by every call, so one instance always uses the endpoint set chosen by
 * that tag. Each overridden method and each callback starts with a PatchProxy guard. A null
 * callback does not stop the request from being sent; its outcome is simply dropped.
 */
package com.qualerel.android.module.traveler.datasource.remote;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.qualerel.android.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.android.module.traveler.sp.TravelerSharedPrefsUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 类描述：通用的常用旅客数据源
 */
public class CommonTravelerRemoteDataSource implements ITravelerDataSource {

    /**
     * Static hook read by the PatchProxy guards of this class's own methods; each anonymous
     * callback declares a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sends every request; it is passed unchanged to CommonTravelerRequester, whose methods return
     * without sending when it is null.
     */
    public BaseActivity activity;
    /**
     * Selects the endpoint in CommonTravelerRequester; null or an unrecognised tag falls through
     * to the CommonTravelerParameter endpoints.
     */
    public String projectTag;
    public CommonTravelerRequester requester;

    public CommonTravelerRemoteDataSource(BaseActivity activity, String projectTag) {
        this.activity = activity;
        this.projectTag = projectTag;
        requester = new CommonTravelerRequester();
    }

    /**
     * Loads the current member's travelers. The member id comes from MemoryCache, not from a
     * traveler. The callback then receives exactly one outcome: header plus list, no travelers, or
     * a load error.
     */
    @Override
    public void getTravelers(final LoadTravelersCallback callback) {
        // When the patch proxy reports the call as supported, the patched version has run and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28797, new Class[]{LoadTravelersCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GetTravelersReqBody reqBody = new GetTravelersReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // A null tag is sent as an empty string in the body, while the raw tag still goes to the
        // requester, where null selects the default endpoint.
        reqBody.projectTag = projectTag == null ? "" : projectTag;
        CommonTravelerRequester.queryTravelers(activity, projectTag, reqBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28802, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                // The callback is optional; without one the response is ignored.
                if (callback == null)
                    return;
                // Business response code "0001" is treated as an empty result rather than a
                // failure.
                if ("0001".equals(jsonResponse.getRspCode())) {
                    callback.onNoTravelers();
                    return;
                }
                // Any other business code reaches onLoadError with a null ErrorInfo, unlike
                // network errors below, so implementations must accept null.
                callback.onLoadError(null);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 28803, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                callback.onLoadError(err);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28801, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                // A null body, a null list or an empty list all end in onNoTravelers, so
                // onTravelersLoaded is only reached with a non-empty list.
                GetTravelersResBody resBody = jsonResponse.getResponseBody(GetTravelersResBody.class);
                if (resBody != null && resBody.linkerList != null && !resBody.linkerList.isEmpty()) {
                    // Only the value "1" writes is_hide_bind_personal, and only as true; this
                    // method never writes false, so a later response without the flag leaves a
                    // stored true in place.
                    if (TextUtils.equals("1", resBody.hasPersonal)) {
                        SharedPreferencesHelper sp = TravelerSharedPrefsUtils.getTravelerSharedPreferences();
                        sp.putBoolean("is_hide_bind_personal", true);
                        sp.apply();
                    }
                    // The header is delivered before the list, so the callback can set up header
                    // state before the travelers arrive.
                    callback.onHeaderLoaded(resBody);
                    callback.onTravelersLoaded(resBody.linkerList);
                } else {
                    callback.onNoTravelers();
                }
            }
        });
    }

    /**
     * Deletes one traveler identified by its memberId and linkerId. Business and network failures
     * both become onModifyFail.
     */
    @Override
    public void removeTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28799, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RemoveTravelerReqBody reqBody = new RemoveTravelerReqBody();
        // The member id comes from the traveler here; for the guojijipiao tag the requester
        // replaces it with the cached member id.
        reqBody.memberId = traveler.memberId;
        reqBody.linkerId = traveler.linkerId;
        CommonTravelerRequester.removeTraveler(activity, projectTag, reqBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28807, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                // Success hands over the raw JsonResponse; reading any returned data is left to
                // the callback.
                callback.onModifySuccess(jsonResponse);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28808, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                // Business failure: the server's response description becomes the failure message.
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = jsonResponse.getRspDesc();
                callback.onModifyFail(failInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28809, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                // Network failure uses the same TravelerFailInfo shape with the ErrorInfo
                // description, so the callback cannot tell the two kinds apart by type.
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = errorInfo.getDesc();
                callback.onModifyFail(failInfo);
            }
        });
    }

    /**
     * Saves a new traveler, sending the caller's Traveler object itself as the body. The requester
     * therefore sets memberId, and requestFrom for guojijipiao, on that same object.
     */
    @Override
    public void addTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28798, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonTravelerRequester.addTraveler(activity, projectTag, traveler, new IRequestCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28804, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                callback.onModifySuccess(jsonResponse);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28805, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = jsonResponse.getRspDesc();
                callback.onModifyFail(failInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28806, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = errorInfo.getDesc();
                callback.onModifyFail(failInfo);
            }
        });
    }

    /**
     * Edits a traveler, sending the Traveler object itself. Only for guojijipiao does the
     * requester replace its memberId and set requestFrom.
     */
    @Override
    public void updateTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28800, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonTravelerRequester.updateTraveler(activity, projectTag, traveler, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28810, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                callback.onModifySuccess(jsonResponse);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28811, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = jsonResponse.getRspDesc();
                callback.onModifyFail(failInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28812, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = errorInfo.getDesc();
                callback.onModifyFail(failInfo);
            }
        });
    }

}
