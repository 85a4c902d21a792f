/*
 * Reads account values from the "account_sp" preferences store. Nickname and avatar are read once
 * into public fields when the object is built, while the member id and id list are read from the
 * store on each call.
 */
package com.qualerel.android.module.comment.tools;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * 用户信息相关工具类
 */
public class MemberProfileHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String avatarUri;
    public String nickName;

    private SharedPreferencesHelper preferences;

    public MemberProfileHandler(Context context) {

        preferences = SharedPreferencesHelper.getInstance(context, "account_sp");
        // These fields are a snapshot taken now: later changes to the store do not reach them, and
        // a missing key leaves the field null.
        nickName = preferences.getString("account_nickName", null);
        avatarUri = preferences.getString("account_avatarNetUri", null);
    }

    /**
     * 获取用户memberId
     */
    public String getMemberId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21459, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read on each call, so it reflects the store's current value, and it is null when the key
        // is absent.
        return preferences.getString("memberIdNew", null);
    }

    /**
     * 获取用户memberId列表
     */
    public List<String> getMemberIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21458, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return preferences.getStringList("memberIds");
    }


}
