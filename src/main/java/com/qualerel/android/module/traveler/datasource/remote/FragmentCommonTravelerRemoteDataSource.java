/*
 * Extends the common remote traveler source with one more operation, marking a traveler as
 * personal; list, add, remove and update are inherited unchanged. setPersonal builds a
 * SetPersonalReqBody from the traveler's ids and sends it through
 * CommonTravelerRequester.setPersonal with the inherited activity. The outcome is mapped onto
 * ModifyTravelerCallback the same way the inherited modify calls do.
 */
package com.qualerel.android.module.traveler.datasource.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.entity.reqbody.SetPersonalReqBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 类描述：通用的常用旅客数据源
 */
public class FragmentCommonTravelerRemoteDataSource extends CommonTravelerRemoteDataSource implements ITravelerDataSource {

    /**
     * Hook for this subclass's guarded method only; the inherited methods keep reading the
     * parent's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FragmentCommonTravelerRemoteDataSource(BaseActivity activity, String projectTag) {
        super(activity, projectTag);
    }

    /**
     * The traveler must be non-null because both ids are read from it. The member id comes from
     * the traveler, not the cache. The personal value sent is "1" in every call, so this method
     * can set the flag but never clear it.
     */
    public void setPersonal(Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28818, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SetPersonalReqBody reqBody = new SetPersonalReqBody();
        reqBody.memberId = traveler.memberId;
        reqBody.linkerId = traveler.linkerId;
        reqBody.personal = "1";
        // The inherited project tag is not passed, so every project reaches the same endpoint.
        CommonTravelerRequester.setPersonal(activity,reqBody, new IRequestCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28819, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                callback.onModifySuccess(jsonResponse);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28820, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                if (callback == null)
                    return;
                // Server and network failures both become onModifyFail, differing only in whether
                // msg comes from the response description or the error description.
                TravelerFailInfo failInfo = new TravelerFailInfo();
                failInfo.msg = jsonResponse.getRspDesc();
                callback.onModifyFail(failInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28821, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported)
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
