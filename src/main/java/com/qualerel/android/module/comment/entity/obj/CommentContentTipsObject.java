/*
 * Turns string limits for review word count and picture count into int fields. The guide* strings
 * are the input, and convertCount writes the four remark* ints from them, so it has to run after
 * those strings are set.
 */
package com.qualerel.android.module.comment.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * D点评内容提示信息
 *
 */
public class CommentContentTipsObject {
    /**
     * Static hook that convertCount hands to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int remarkWordMin; // 字数限制最低
    public int remarkWordMax;// 字数限制最高
    public int remarkPicMin;//图片张数限制最少
    public int remarkPicMax;//图片最大张数限制
    public String isUseCurrentWordNum; // 是否使用当前输入的字数 1 使用 0 不使用 为空 默认不使用
    public String guideRemark;// 填写点评的提示
    public String guideRemarkWordMin;// 字数限制最低
    public String guideRemarkWordMax;// 字数限制最高
    public String guideRemarkPicMin;//图片张数限制最少
    public String guideRemarkPicMax;//图片最大张数限制
    public String guideRemarkHighLight;//返回文案中用英文分号隔开的高亮字串

    /**
     * Each minimum becomes 0 when its string is blank. A failed parse is only logged, which leaves
     * the field at its previous value (0 on a fresh object). For example, guideRemarkWordMin "10"
     * and guideRemarkPicMax "" give remarkWordMin 10 and remarkPicMax Integer.MAX_VALUE.
     */
    public void convertCount() {
        // When the patch proxy reports the call as supported, this body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21246, new Class[0], void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(guideRemarkWordMin)) {
            try {
                remarkWordMin = Integer.parseInt(guideRemarkWordMin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            remarkWordMin = 0;
        }

        // A blank or "0" maximum means unlimited, so "0" becomes Integer.MAX_VALUE rather than a
        // cap of zero, while "200" becomes 200.
        if (!TextUtils.isEmpty(guideRemarkWordMax) && !"0".equals(guideRemarkWordMax)) {
            try {
                remarkWordMax = Integer.parseInt(guideRemarkWordMax);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            remarkWordMax = Integer.MAX_VALUE;
        }

        if (!TextUtils.isEmpty(guideRemarkPicMin)) {
            try {
                remarkPicMin = Integer.parseInt(guideRemarkPicMin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            remarkPicMin = 0;
        }

        if (!TextUtils.isEmpty(guideRemarkPicMax) && !"0".equals(guideRemarkPicMax)) {
            try {
                remarkPicMax = Integer.parseInt(guideRemarkPicMax);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            remarkPicMax = Integer.MAX_VALUE;
        }
    }
}
