/*
 * Builds and sends profile update requests for the signed-in member through the hosting activity.
 * Each public method starts from createReqBody, which fills in the member id from the in-memory
 * cache. It then sets only the field it changes (avatar, nickname, sex or birthday) and hands the
 * body to sendWithDialog or sendWithoutDialog. Both of those build the request with
 * createRequester against the update-user-info service, and the activity runs it and reports to
 * the caller's callback. Avatar images are re-encoded as full-quality JPEG and sent as a Base64
 * string. Every method first asks the Robust PatchProxy whether a loaded patch takes it over, and
 * if so returns the patch's result instead.
 */
package com.qualerel.android.module.account.util;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

import java.io.ByteArrayOutputStream;

/**
 * 更新用户信息
 */
@NBSInstrumented
public class UserInfoNetUpdate {
    /**
     * Robust patch hook; each PatchProxy.proxy call below passes it together with a per-method id,
     * so a loaded patch can take over that single method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hosting activity; both send helpers hand the built request and any loading UI to it.
     */
    private BaseActivity activity;

    public UserInfoNetUpdate(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Every update body starts with the cached member id; fields the caller does not set keep
     * whatever UpdateUserInfoReqBody initialises them to.
     */
    private UpdateUserInfoReqBody createReqBody() {
        Object[] parms = {};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20144, new Class[]{}, UpdateUserInfoReqBody.class);
        if (patch.isSupported) {
            return (UpdateUserInfoReqBody) patch.result;
        }

        UpdateUserInfoReqBody body = new UpdateUserInfoReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        return body;
    }

    private Requester createRequester(UpdateUserInfoReqBody reqBody) {
        Object[] parms = {reqBody};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20145, new Class[]{UpdateUserInfoReqBody.class}, Requester.class);
        if (patch.isSupported) {
            return (Requester) patch.result;
        }

        // Pairs the body with the update-user-info endpoint; both send paths go through here, so
        // they always hit the same service.
        return RequesterFactory.create(new WebService(AccountParameter.UPDATE_USER_INFO), reqBody);
    }

    private void sendWithoutDialog(UpdateUserInfoReqBody reqBody, IRequestCallback requestCallback) {
        Object[] parms = {reqBody, requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20146, new Class[]{UpdateUserInfoReqBody.class, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        // No loading UI on this path; it is used by updateAvatar, updateSex and updateBirthday.
        activity.sendRequestWithNoDialog(createRequester(reqBody), requestCallback);
    }

    private void sendWithDialog(UpdateUserInfoReqBody reqBody, int resId, boolean cancelable, IRequestCallback requestCallback) {
        Object[] parms = {reqBody, new Integer(resId), new Byte(cancelable ? (byte) 1 : (byte) 0), requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20147, new Class[]{UpdateUserInfoReqBody.class, Integer.TYPE, Boolean.TYPE, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        // resId is the string resource for the loading text, and cancelable goes straight into the
        // dialog config; updateNickName and updateAvatarAndNickName always pass false.
        DialogConfig config = new DialogConfig.Builder()
                .setLoadingMessage(resId)
                .setCancelable(cancelable)
                .build();
        activity.sendRequestWithDialog(createRequester(reqBody), config, requestCallback);
    }

    /**
     * 更新头像
     */
    public void updateAvatar(String avatarPath, IRequestCallback requestCallback) {
        Object[] parms = {avatarPath, requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20138, new Class[]{String.class, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        // When the file cannot be decoded, decodeFile yields null and the method returns without
        // sending a request or calling the callback.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(avatarPath);
        if (bitmap == null) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the highest JPEG quality, and no scaling is done, so the image is sent
        // at its decoded resolution. The bitmap is recycled right after compress because only the
        // bytes are used from here on.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bitmap.recycle();
        UpdateUserInfoReqBody body = createReqBody();
        // Base64 turns the JPEG bytes into text for a string field; the output is about 4/3 of the
        // input, e.g. 300 KB of JPEG becomes roughly 400 KB of text.
        body.headImgStr = new String(Base64.encode(baos.toByteArray()));
        sendWithoutDialog(body, requestCallback);
    }

    /**
     * Sends nickname and avatar in one request; a null username or bitmap leaves that field unset,
     * so either can be updated alone. The bitmap is compressed but not recycled here, so the
     * caller keeps ownership of it. The loading dialog is never cancelable.
     */
    public void updateAvatarAndNickName(Bitmap bitmap, String username, int resId, IRequestCallback requestCallback) {

        Object[] parms = {bitmap, username, new Integer(resId), requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20140, new Class[]{Bitmap.class, String.class, Integer.TYPE, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        UpdateUserInfoReqBody body = createReqBody();
        if (username != null) {
            body.userName = username;
        }

        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            body.headImgStr = new String(Base64.encode(baos.toByteArray()));
        }
        sendWithDialog(body, resId, false, requestCallback);
    }

    /**
     * 更新头像
     */
    public void updateAvatarWithDialog(String avatarPath, int resId, boolean cancelable, IRequestCallback requestCallback) {
        Object[] parms = {avatarPath, new Integer(resId), new Byte(cancelable ? (byte) 1 : (byte) 0), requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20139, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        // Same decode, encode and recycle steps as updateAvatar; only the send path differs, with
        // a loading dialog whose cancelability the caller chooses.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(avatarPath);
        if (bitmap == null) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bitmap.recycle();
        UpdateUserInfoReqBody body = createReqBody();
        body.headImgStr = new String(Base64.encode(baos.toByteArray()));
        sendWithDialog(body, resId, cancelable, requestCallback);
    }

    /**
     * 更新昵称
     */
    public void updateNickName(String nickname, int resId, IRequestCallback requestCallback) {
        Object[] parms = {nickname, new Integer(resId), requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20142, new Class[]{String.class, Integer.TYPE, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        UpdateUserInfoReqBody body = createReqBody();
        // The nickname is set as given, even when null, whereas updateAvatarAndNickName skips a
        // null name.
        body.userName = nickname;
        sendWithDialog(body, resId, false, requestCallback);
    }

    /**
     * 更新性别
     */
    public void updateSex(String sex, IRequestCallback requestCallback) {
        Object[] parms = {sex, requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20141, new Class[]{String.class, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        UpdateUserInfoReqBody body = createReqBody();
        // No check is made on the value; the string goes into the body unchanged.
        body.sex = sex;
        sendWithoutDialog(body, requestCallback);
    }

    /**
     * 更新生日
     */
    public void updateBirthday(String birthday, IRequestCallback requestCallback) {
        Object[] parms = {birthday, requestCallback};
        PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20143, new Class[]{String.class, IRequestCallback.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        UpdateUserInfoReqBody body = createReqBody();
        // The birthday string is not reformatted here, so the caller must supply it in the form
        // the endpoint accepts.
        body.birthday = birthday;
        sendWithoutDialog(body, requestCallback);
    }
}
