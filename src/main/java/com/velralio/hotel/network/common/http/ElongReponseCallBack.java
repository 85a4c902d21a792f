/*
 * Adapts the IResponseCallback task events to the onSuccess, onFailure and onResponse hooks of
 * ResponseCallBack, so subclasses handle a request through those hooks alone. onTaskReady and
 * onTaskDoing do nothing. A reply whose IsError flag is false goes only to onSuccess. An error
 * reply, an absent reply or a task error goes to onFailure with a message and then to onResponse,
 * while cancel and timeout call only onFailure.
 */
package com.velralio.hotel.network.common.http;

import com.velralio.base.http.ResponseCallBack;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ElongReponseCallBack<T extends BaseResponse> extends ResponseCallBack<T> implements IResponseCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	public void onTaskReady(ElongRequest elongRequest) {
	}

	public void onTaskDoing(ElongRequest elongRequest) {
	}

	public void onTaskCancel(ElongRequest elongRequest) {
		if(PatchProxy.isSupport(new Object[]{elongRequest}, this, changeQuickRedirect, false, 5786, new Class[]{ElongRequest.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{elongRequest}, this, changeQuickRedirect, false, 5786, new Class[]{ElongRequest.class}, Void.TYPE);
		} else {
			this.onFailure("canceled");
		}

	}

	public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
		if(PatchProxy.isSupport(new Object[]{elongRequest, response}, this, changeQuickRedirect, false, 5785, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{elongRequest, response}, this, changeQuickRedirect, false, 5785, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE);
		} else if(response != null) {
			// The cast requires the reply to be a BaseResponse; any other IResponse type throws
			// ClassCastException here, before any hook runs.
			BaseResponse baseResponse = (BaseResponse)response;
			if(!baseResponse.isIsError()) {
				this.onSuccess((T) baseResponse);
			} else {
				// onFailure runs before onResponse, so a subclass sees the message first and then
				// the full error reply with its code.
				this.onFailure(response.getErrorMessage());
				this.onResponse((T) baseResponse);
			}
		} else {
			// A null reply gets the same "canceled" message as onTaskCancel, but unlike that path
			// onResponse also fires, with null.
			this.onFailure("canceled");
			this.onResponse((T) null);
		}

	}

	public void onTaskTimeoutMessage(ElongRequest elongRequest) {
		if(PatchProxy.isSupport(new Object[]{elongRequest}, this, changeQuickRedirect, false, 5787, new Class[]{ElongRequest.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{elongRequest}, this, changeQuickRedirect, false, 5787, new Class[]{ElongRequest.class}, Void.TYPE);
		} else {
			this.onFailure("timeout");
		}

	}

	public void onTaskError(ElongRequest elongRequest, NetFrameworkError serviceError) {
		if(PatchProxy.isSupport(new Object[]{elongRequest, serviceError}, this, changeQuickRedirect, false, 5788, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{elongRequest, serviceError}, this, changeQuickRedirect, false, 5788, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE);
		} else {
			if(serviceError != null) {
				// Concatenating with an empty string turns a null message into the text "null"
				// rather than passing null to onFailure.
				this.onFailure("" + serviceError.getMessage());
			} else {
				this.onFailure("error");
			}

			this.onResponse((T) null);
		}

	}
}
