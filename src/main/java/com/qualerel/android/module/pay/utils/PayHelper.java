package com.qualerel.android.module.pay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.resBody.BankCardGetOtherInfoResBody;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.netframe.WrapperFactory;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.sp.PaymentSharedPrefsKeys;
import com.qualerel.crypto.Crypto;
import com.qualerel.android.module.pay.sp.PaymentSharedPrefsUtils;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * Pay helpers: the pay data that the server hands over encrypted (sign, content, pay url) and the
 * values that the client sends encrypted, both as Base64 of the app's cipher.
 */
public class PayHelper {

    /**
     * Encrypts with the app's key (through the pay provider) and returns Base64; empty stays empty.
     */
    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return new String(Base64.encode(PayProvider.getInstance().encrypt(content)));
    }

    /**
     * Decodes the Base64 text and decrypts it; empty stays empty.
     */
    public static String decrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return new String(Crypto.decrypt(Base64.decode(content)), "UTF-8");
    }

    /**
     * Keeps the pay way last paid with; the cashier's pay list request sends it back as lastPayType.
     */
    public static void setLastPayWay(String payWay) {
        PaymentSharedPrefsUtils.getPaymentPrefs().putString("pay_last_pay_way", payWay).commit();
    }

    /**
     * Shows the message with one button that only closes it.
     */
    public static void showAlertWithTitle(Context context, String message, String buttonText) {
        showAlertWithListener(context, message, buttonText, null);
    }

    /**
     * Shows the message with one button; the listener runs when it is pressed.
     */
    public static void showAlertWithListener(Context context, String message, String buttonText, View.OnClickListener listener) {
        CommonDialogFactory.createSingleButtonDialogWithListener(context, message, buttonText, listener).show();
    }

    /**
     * Keeps whether the member pays with his fingerprint, as the order's request named it.
     */
    public static void setFingerPrintSwitch(String fingerPrintSwitch) {
        PaymentSharedPrefsUtils.getPaymentPrefs().putString(PaymentSharedPrefsKeys.fingerPrintSwitch, fingerPrintSwitch).commit();
    }

    /**
     * Shows the message with one confirming button.
     */
    public static void showAlert(Context context, String message) {
        CommonDialogFactory.createSingleButtonDialog(context, message, "确定").show();
    }

    /**
     * Shows the message with one button whose text is the given string resource.
     */
    public static void showAlertWithResTitle(Context context, String message, int buttonTextRes) {
        showAlertWithListener(context, message, context.getString(buttonTextRes), null);
    }

    /**
     * Puts the member's city and province into the pay request.
     */
    public static void fillLocation(PaymentReq paymentReq, Context context) {
        paymentReq.city = PayProvider.getInstance().getCity();
        paymentReq.province = PayProvider.getInstance().getProvince();
    }

    /**
     * Pays the order from the travel card with the card's password (sent encrypted); the back end's
     * answer, a TcCardPayResBody, goes to the callback.
     */
    public static void requestTcCardPay(BaseActivity activity, PaymentReq paymentReq, String password, String payWayType, IRequestCallback callback) {
        paymentReq.servicePwdToken = encrypt(password);
        activity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.TC_CARD_PAY), paymentReq, TcCardPayResBody.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), callback);
    }

    /**
     * The device readings that a card payment sends along: the battery level and the first and the
     * latest motion readings that PayDeviceInfoMonitor keeps while a pay page is open.
     */
    public static String getDeviceInfo(Context context) {
        DataHolder holder = DataHolder.getInstance();
        JSONObject info = new JSONObject();
        try {
            info.put("battery", holder.number);
            info.put("firstSensor", holder.firstText == null ? "" : holder.firstText);
            info.put("lastSensor", holder.secondText == null ? "" : holder.secondText);
            info.put("model", android.os.Build.MODEL);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    /**
     * Asks the back end for the member's card agreement page (getotherinfo); the answer, a
     * BankCardGetOtherInfoResBody, goes to the callback.
     */
    public static void getOtherTips(IRequestCallback callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("memberId", MemoryCache.Instance.getMemberId());
        WrapperFactory.createForegroundWrapper().sendRequest(RequesterFactory.createWithResponseType(
                new WebService(PaymentParameter.JIN_FU_GET_OTHER_INFO), reqBody, BankCardGetOtherInfoResBody.class), callback);
    }
}
