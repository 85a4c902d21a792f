/*
 * Sends the traveler requests for each project. Every static method checks its inputs, picks the
 * endpoint constant matching the project tag, and adjusts the body in place for some tags. It then
 * sends the body through the activity without a progress dialog, leaving all result handling to
 * the listener. Tags are compared with TextUtils.equals, so null is accepted and, like any
 * unrecognised tag, selects the CommonTravelerParameter endpoints. The guojijipiao tag also stamps
 * requestFrom "NA" on the body. How the member id is filled differs per method.
 */
package com.qualerel.android.module.traveler.datasource.remote;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.config.webservice.FlightParameter;
import com.qualerel.android.config.webservice.IFlightParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.qualerel.android.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.qualerel.android.module.traveler.entity.reqbody.SetPersonalReqBody;
import com.qualerel.android.module.traveler.entity.webservice.CommonTravelerParameter;
import com.qualerel.android.module.traveler.entity.webservice.TravelerParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

public class CommonTravelerRequester {

    /**
     * Static hook read by the PatchProxy guard in each static method; the guards pass null as the
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取旅客列表
     */
    public static void queryTravelers(BaseActivity activity, String projectTag, GetTravelersReqBody body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, projectTag, body, listener}, null, changeQuickRedirect, true, 28813, new Class[]{BaseActivity.class, String.class, GetTravelersReqBody.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an activity nothing can send the request, so the call returns and the listener
        // is never notified.
        if (activity == null)
            return;

        // A null body is replaced by one holding only the cached member id, so this is the one
        // method here that tolerates a missing body.
        if (body == null) {
            body = new GetTravelersReqBody();
            body.memberId = MemoryCache.Instance.getMemberId();
        }
        WebService webService;
        // Endpoint choice by tag: for example "guoneijipiao" uses FlightParameter.QUERY_LINKER and
        // null uses CommonTravelerParameter.QUERY_LINKER.
        if (TextUtils.equals(projectTag, "qianzheng")) {
            webService = new WebService(TravelerParameter.QUERY_LINKER);
        } else if (TextUtils.equals(projectTag, "guoneijipiao")) {
            webService = new WebService(FlightParameter.QUERY_LINKER);// 国内机票
        } else if (TextUtils.equals(projectTag, "guojijipiao")) {
            webService = new WebService(IFlightParameter.QUERY_LINKER);// 国际机票
            body.requestFrom = "NA";
        } else {
            webService = new WebService(CommonTravelerParameter.QUERY_LINKER);
        }
        // The listener receives every outcome of the request; nothing is handled here.
        activity.sendRequestWithNoDialog(RequesterFactory.create(webService, body), listener);
    }

    /**
     * 删除旅客
     */
    public static void removeTraveler(BaseActivity activity, String projectTag, RemoveTravelerReqBody body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, projectTag, body, listener}, null, changeQuickRedirect, true, 28815, new Class[]{BaseActivity.class, String.class, RemoveTravelerReqBody.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null body or activity returns silently, and the listener gets no event at all.
        if (body == null || activity == null)
            return;
        WebService webService;
        if (TextUtils.equals(projectTag, "qianzheng")) {
            webService = new WebService(TravelerParameter.REMOVE_LINKER);
        } else if (TextUtils.equals(projectTag, "guoneijipiao")) {
            webService = new WebService(FlightParameter.REMOVE_LINKER);
        } else if (TextUtils.equals(projectTag, "guojijipiao")) {
            webService = new WebService(IFlightParameter.REMOVE_LINKER);
            body.requestFrom = "NA";
            // Only for guojijipiao is the member id taken from the cache, replacing what the
            // caller put in the body.
            body.memberId = MemoryCache.Instance.getMemberId();
        } else {
            webService = new WebService(CommonTravelerParameter.REMOVE_LINKER);
        }
        activity.sendRequestWithNoDialog(RequesterFactory.create(webService, body), listener);
    }

    /**
     * 保存旅客
     */
    public static void addTraveler(BaseActivity activity, String projectTag, Traveler body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, projectTag, body, listener}, null, changeQuickRedirect, true, 28814, new Class[]{BaseActivity.class, String.class, Traveler.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (body == null || activity == null)
            return;

        WebService webService;
        if (TextUtils.equals(projectTag, "qianzheng")) {
            webService = new WebService(TravelerParameter.ADD_LINKER);
        } else if (TextUtils.equals(projectTag, "guoneijipiao")) {// 国内机票
            webService = new WebService(FlightParameter.ADD_LINKER);
        } else if (TextUtils.equals(projectTag, "guojijipiao")) {// 国际机票
            webService = new WebService(IFlightParameter.ADD_LINKER);
            body.requestFrom = "NA";
        } else {
            webService = new WebService(CommonTravelerParameter.ADD_LINKER);
        }
        // Unlike remove and update, add overwrites memberId with the cached id for every tag,
        // changing the caller's Traveler object.
        body.memberId = MemoryCache.Instance.getMemberId();
        activity.sendRequestWithNoDialog(RequesterFactory.create(webService, body), listener);
    }

    /**
     * 编辑旅客
     */
    public static void updateTraveler(BaseActivity activity, String projectTag, Traveler body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, projectTag, body, listener}, null, changeQuickRedirect, true, 28816, new Class[]{BaseActivity.class, String.class, Traveler.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (body == null || activity == null)
            return;

        WebService webService;
        if (TextUtils.equals(projectTag, "qianzheng")) {
            webService = new WebService(TravelerParameter.UPDATE_LINKER);
        } else if (TextUtils.equals(projectTag, "guoneijipiao")) {
            webService = new WebService(FlightParameter.UPDATE_LINKER);
        } else if (TextUtils.equals(projectTag, "guojijipiao")) {
            webService = new WebService(IFlightParameter.UPDATE_LINKER);
            body.requestFrom = "NA";
            // As in remove, only guojijipiao replaces memberId; other tags send the Traveler's own
            // value.
            body.memberId = MemoryCache.Instance.getMemberId();
        } else {
            webService = new WebService(CommonTravelerParameter.UPDATE_LINKER);
        }
        activity.sendRequestWithNoDialog(RequesterFactory.create(webService, body), listener);
    }

    /**
     * 提交旅客的 personal 标记
     */
    public static void setPersonal(BaseActivity activity,SetPersonalReqBody body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, body, listener}, null, changeQuickRedirect, true, 28817, new Class[]{BaseActivity.class, SetPersonalReqBody.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (body == null || activity == null)
            return;
        // No project tag is taken, so the personal flag goes to
        // CommonTravelerParameter.SET_PERSONAL for every project.
        activity.sendRequestWithNoDialog(RequesterFactory.create(new WebService(CommonTravelerParameter.SET_PERSONAL), body), listener);

    }
}
