/*
 * Receives the network result of one fetchBombData call and reports it through the caller's
 * Result. Every outcome first clears the stored request id, so the next fetch will not cancel a
 * finished request. A null body or a business error reports failure 1 and a transport error
 * reports failure 2; each of these gives up the dialog. A non-null body is stored on the request,
 * and a DelayedBombResultCheck is posted 500 ms later on a Handler.
 */
package com.qualerel.android.module.bombscreen;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;

public class BombScreenResponseCallback extends IRequestCallback {
    public final BombScreenRequest request;
    public final BombScreenRequest.Result doFinish;
    public final Activity activity;
    public final String key;

    public BombScreenResponseCallback(final BombScreenRequest request, final BombScreenRequest.Result doFinish, final Activity activity, final String key) {
        this.request = request;
        this.doFinish = doFinish;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
        BombScreenRequest.setRequestId(this.request, null);
        BombScreenResBody resBody = (BombScreenResBody) json.getPreParseResponseBody();
        if (resBody == null) {
            HomeDialogController.INSTANCE.giveUp2(BombScreenRequest.getDialogWrapper(this.request).key());
            this.request.resetCommand();
            this.doFinish.onFailure(1);
            return;
        }
        BombScreenRequest.setResBody(this.request, resBody);

        // 延时500毫秒
        new Handler().postDelayed(new DelayedBombResultCheck(this, resBody), 500L);
    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        BombScreenRequest.setRequestId(this.request, null);
        HomeDialogController.INSTANCE.giveUp2(BombScreenRequest.getDialogWrapper(this.request).key());
        // Unlike the other failure paths, a transport error does not re-arm clipboard watching.
        this.doFinish.onFailure(2);
    }

    @Override
    public void onBizError(JsonResponse json, RequestInfo requestInfo) {
        BombScreenRequest.setRequestId(this.request, null);
        // Only response code "0001" re-arms clipboard watching; other business errors leave it as
        // is.
        if (TextUtils.equals(json.getRspCode(), "0001")) {
            this.request.resetCommand();
        }
        HomeDialogController.INSTANCE.giveUp2(BombScreenRequest.getDialogWrapper(this.request).key());
        this.doFinish.onFailure(1);
        Track.getInstance(this.activity).trackActivityEvent(this.activity, "open", "password", "", "");
    }
}
