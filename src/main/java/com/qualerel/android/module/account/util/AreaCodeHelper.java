/*
 * Keeps the country calling code and country name chosen for a phone login or registration form,
 * and adapts a LoginMobileDivideEditText to that choice. setCountry stores a new pair, shows it in
 * the optional area code view and calls updateInputLimit. updateInputLimit recomputes isDomestic
 * and applies the matching length filter, hint and formatting. The two validators and
 * getFullMobile then read isDomestic, areaCode and the field text, so isDomestic is only current
 * after updateInputLimit has run. openCountryList starts the country picker with the current
 * selection.
 */
package com.qualerel.android.module.account.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.DataCheckTools;

public class AreaCodeHelper {
    /**
     * PatchProxy reads this hook; every method except the constructor and the two plain getters
     * first passes its arguments to PatchProxy.proxy and returns early when the result reports
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private TextView areaCodeView;
    private LoginMobileDivideEditText mobileInput;

    /**
     * Request code given to the router when opening the country list, so the picker's result can
     * be matched by it.
     */
    public static final int COUNTRY_LIST_REQUEST_CODE = 0x03;

    public static final String DEFAULT_COUNTRY_NAME = "中国";
    public static final String DEFAULT_COUNTRY_CODE = "86";
    public static final String DEFAULT_DIAL_CODE = "+86";

    /**
     * Starts false even though areaCode defaults to "86", and only updateInputLimit sets it, so
     * call setCountry or updateInputLimit before isMobileLengthValid or checkMobileValid.
     */
    public boolean isDomestic;

    private String areaCode = DEFAULT_COUNTRY_CODE;
    private String countryName = DEFAULT_COUNTRY_NAME;

    public AreaCodeHelper(Activity activity, LoginMobileDivideEditText mobileInput,
        TextView areaCodeView) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.areaCodeView = areaCodeView;
    }

    /**
     * 更新输入限制
     */
    public void updateInputLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20081, new Class[0], void.class).isSupported) {
            return;
        }
        // Domestic means the area code is exactly "86"; a null areaCode gives false rather than
        // throwing, because equals is called on the constant.
        isDomestic = DEFAULT_COUNTRY_CODE.equals(areaCode);

        // Foreign numbers may reach 14 characters and domestic ones 13; the validators separately
        // require exactly 11 characters from getMobile for domestic input.
        int maxLength = 14;
        int hint = R.string.account_register_abroad_phone_tips;
        if (isDomestic) {
            maxLength = 13;
            hint = R.string.account_register_ch_phone_tips;
        }
        // Setting the filters replaces any InputFilter already on the inner view rather than
        // adding to it.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mobileInput.getInputView().setFilters(filters);
        mobileInput.getInputView().setHint(hint);


        if (isDomestic) {
            mobileInput.applyMobileFormat();
        } else {
            mobileInput.refresh();
        }
    }

    public void setCountry(String countryName, String areaCode) {
        if (PatchProxy.proxy(new Object[]{countryName, areaCode}, this, changeQuickRedirect, false, 20080, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.countryName = countryName;
        this.areaCode = areaCode;
        // The view is optional; the country and code are stored and the input limits updated even
        // when it is null.
        if (areaCodeView != null) {
            areaCodeView.setText("+" + areaCode);
        }
        // Runs after both fields are assigned so that isDomestic reflects the new code; for
        // example, "852" makes it false and switches to the 14-character limit.
        updateInputLimit();
    }

    public void openCountryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20085, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the current selection so the picker receives it under the keys "countryName" and
        // "countryCode".
        bundle.putString("countryName", countryName);
        bundle.putString("countryCode", areaCode);
        URLBridge.createInnerRouter("member", "countryCodeList").requestCode(COUNTRY_LIST_REQUEST_CODE).bundle(bundle).start(
            activity);
    }

    /**
     * Silent check with no toast: domestic input must be exactly 11 characters, any other input
     * only non-empty.
     */
    public boolean isMobileLengthValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20086, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String inputNumber = getMobile();
        if (isDomestic) {
            if (inputNumber.length() != 11) {
                return false;
            }
        } else if (TextUtils.isEmpty(inputNumber)) {
            return false;
        }
        return true;
    }

    public boolean checkMobileValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20084, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String inputNumber = getMobile();
        if (isDomestic) {
            // Domestic numbers must pass both the 11-character length test and
            // DataCheckTools.isMobile, and either failure shows the same invalid-number toast.
            if (inputNumber.length() != 11 || !DataCheckTools.isMobile(inputNumber)) {
                UiKit.showShortToast("您输入的是一个无效的手机号码", activity);
                return false;
            }
        } else if (TextUtils.isEmpty(inputNumber)) {
            UiKit.showShortToast("请输入手机号码", activity);
            return false;
        }
        return true;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20082, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mobileInput.getText();
    }

    public String getFullMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20083, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins code and number with one space, for example area code "86" and input "12345678901"
        // give "+86 12345678901".
        return String.format("+%s %s", areaCode, getMobile());
    }
}
