/*
 * Holds the server response for one bomb-screen entry and gives subclasses shared click tracking
 * plus a validity rule keyed on the form field. isValid accepts form "3" when getDirectUrl is
 * non-empty and form "1" when the subclass's beforeCreate succeeds; any other form, null included,
 * is invalid.
 */
package com.qualerel.android.module.bombscreen.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.track.Track;

/**
 * 开屏爆点创建者基类
 **/
public abstract class BaseBombCreator implements IBombCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BombScreenResBody resBody;

    public BaseBombCreator(BombScreenResBody resBody) {
        this.resBody = resBody;
    }

    /**
     * 爆点点击埋点
     */
    public void trackClick(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20805, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || resBody == null) {
            return;
        }
        // The context is cast to Activity, so it must be one; with templateId "t1", key "k9" and
        // activeName "spring" the label is "KouLing_t1_k9_Click_spring", and null fields print as
        // "null".
        Track.getInstance(context).trackActivity((Activity) context, "a_1405",
                String.format("KouLing_%s_%s_Click_%s", resBody.templateId, resBody.key, resBody.activeName));
    }

    @Override
    public String getForm() {
        return resBody == null ? "" : resBody.form;
    }

    @Override
    public String getType() {
        return resBody == null ? "" : resBody.type;
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20804, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ("3".equals(getForm()) && !TextUtils.isEmpty(getDirectUrl())) || ("1".equals(getForm()) && beforeCreate());
    }
}
