/*
 * Describes one service switch entry, with a type, title, description, recommendation flag, target
 * URL and red-dot flag. Its equality and hash are based only on tips, so collections treat entries
 * with the same title as duplicates.
 */
package com.qualerel.android.module.setting.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ServiceSwitchListObj implements Serializable {
    /**
     * Checked by the Robust patch framework in equals and hashCode to decide whether a patch
     * replaces them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String tips;// 标题
    public String desc;// 描述
    public String isRec;// 是否推荐
    public String content; //开关点击跳转的URL地址
    public String isShowRedPoint; //回退红点

    @Override
    public boolean equals(Object o) {
        // A hot patch for equals returns its own answer here and skips the comparison below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 27595,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServiceSwitchListObj that = (ServiceSwitchListObj) o;
        // Only tips is compared. Two entries with tips "A" but different type or content are
        // equal, and two distinct entries whose tips are both null are unequal.
        if (tips != null && that.tips != null) {
            return TextUtils.equals(this.tips, that.tips);
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27596, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes tips alone, which stays consistent with equals, since equal entries always have
        // the same non-null tips.
        return this.tips == null ? 0 : this.tips.hashCode();
    }
}
