/*
 * Extends the traveler editor contract with switches for showing the name field, the mobile field
 * and the contact-book entry, for blank-input checks on name and mobile, and for the mobile hint.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITravelerNameMobileEditor extends ITravelerEditor {

    void setIsShowContactBook(boolean isShowContactBook);

    void setIsShowName(boolean show);

    void setIsShowMobile(boolean show);

    /**是否需要检查姓名不能全是空格?true:检查;false:不检查*/
    void setNeedCheckName(boolean needName);

    /**是否需要检查手机号不能为空格?true:检查;false:不检查*/
    void setNeedCheckMobile(boolean needName);

    void setMobileHint(String hint);
}
