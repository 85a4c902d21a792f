/*
 * Chooses and builds the payment handler for one payment option by looking up its payMark in a
 * fixed table and creating the matching PayWayData subclass through reflection. A payment option
 * flagged as an outside jump with a non-empty URL bypasses the table and gets PayWayDataJump. Any
 * payMark the table does not know, and any failure while building the mapped class, falls back to
 * PayWayDataWap. The table is filled once when the class loads and is only read after that, so
 * lookups need no ordering beyond class loading.
 */
package com.qualerel.android.module.pay.manager.data;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAli;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliEl;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliInstalment;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliUnion;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliUnionEl;
import com.qualerel.android.module.pay.manager.data.baitiao.PayWayDataBaiTiao;
import com.qualerel.android.module.pay.manager.data.baitiao.PayWayDataBaiTiaoEl;
import com.qualerel.android.module.pay.manager.data.bank.PayWayDataBank;
import com.qualerel.android.module.pay.manager.data.bank.PayWayDataElBank;
import com.qualerel.android.module.pay.manager.data.ccbpay.PayWayDataCCB;
import com.qualerel.android.module.pay.manager.data.cmbcpay.PayWayDataCMBC;
import com.qualerel.android.module.pay.manager.data.company.PayWayDataCompany;
import com.qualerel.android.module.pay.manager.data.digitalrmb.PayWayDataDigitalRMB;
import com.qualerel.android.module.pay.manager.data.directjump.PayWayDataJump;
import com.qualerel.android.module.pay.manager.data.friendpay.PayWayDataAgent;
import com.qualerel.android.module.pay.manager.data.hotel.PayWayDataHotel;
import com.qualerel.android.module.pay.manager.data.jinfuscan.PayWayDataJinfuScan;
import com.qualerel.android.module.pay.manager.data.qq.PayWayDataQQ;
import com.qualerel.android.module.pay.manager.data.qq.PayWayDataQQV3;
import com.qualerel.android.module.pay.manager.data.tongcheng.PayWayDataTTB;
import com.qualerel.android.module.pay.manager.data.tongcheng.PayWayDataTcCard;
import com.qualerel.android.module.pay.manager.data.unionpay.PayWayDataChinaUnionPay;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWXUnion;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWXUnionEl;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWeixin;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWxEl;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWxSer;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWxSerMerge;
import com.qualerel.utils.ReflectUtils;
import com.qualerel.utils.string.StringBoolean;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class PayWayDataFactory {
    /**
     * Maps a payMark string to the handler class to build for it. Keys are matched exactly and
     * case-sensitively by HashMap, so a payMark spelled any other way ends up in the WAP fallback.
     */
    private static final Map<String, Class<? extends PayWayData>> payWayClasses = new HashMap<>();
    /**
     * 静态代码块，统一添加所有类型的Key和类对象
     */
    static {
        // Every class registered here must expose a public constructor taking the same five
        // parameter types that createPayWayData looks up, or the reflective build fails and the
        // caller silently gets PayWayDataWap instead.
        payWayClasses.put("alisecure", PayWayDataAli.class);
        payWayClasses.put("jinfuscanpay", PayWayDataJinfuScan.class);
        payWayClasses.put("alisecureunion", PayWayDataAliUnion.class);
        payWayClasses.put("wx", PayWayDataWeixin.class);
        payWayClasses.put("wxunion", PayWayDataWXUnion.class);
        payWayClasses.put("qq", PayWayDataQQ.class);
        payWayClasses.put("qqv3", PayWayDataQQV3.class);
        payWayClasses.put("df", PayWayDataAgent.class);
        payWayClasses.put("ttb", PayWayDataTTB.class);
        payWayClasses.put("baitiao", PayWayDataBaiTiao.class);
        payWayClasses.put("travelcard", PayWayDataTcCard.class);
        // Two keys can share one class, as travelcard and travelcardv3 do here; the handler cannot
        // tell which key picked it except by reading paymentInfo.payMark.
        payWayClasses.put("travelcardv3", PayWayDataTcCard.class);
        payWayClasses.put("jfcard", PayWayDataBank.class);
        payWayClasses.put("cmbccreditpay", PayWayDataCMBC.class);
        payWayClasses.put("ccbclientpay", PayWayDataCCB.class);
        // The three hotel-related keys all build PayWayDataHotel.
        payWayClasses.put("jiudiandanbao", PayWayDataHotel.class);
        payWayClasses.put("eldanbao", PayWayDataHotel.class);
        payWayClasses.put("elcardpay", PayWayDataHotel.class);
        payWayClasses.put("companypay", PayWayDataCompany.class);
        payWayClasses.put("eljfcard", PayWayDataElBank.class);
        payWayClasses.put("elwxpay", PayWayDataWxEl.class);
        payWayClasses.put("elwxmergepay", PayWayDataWXUnionEl.class);
        payWayClasses.put("elalipay", PayWayDataAliEl.class);
        payWayClasses.put("elalimergepay", PayWayDataAliUnionEl.class);
        payWayClasses.put("elbaitiao", PayWayDataBaiTiaoEl.class);
        payWayClasses.put("chinaunionpay", PayWayDataChinaUnionPay.class);
        payWayClasses.put("digitalrmbpay", PayWayDataDigitalRMB.class);
        payWayClasses.put("elwxserpay", PayWayDataWxSer.class);
        payWayClasses.put("elwxsermergepay", PayWayDataWxSerMerge.class);
        payWayClasses.put("elaliinstalmentpay", PayWayDataAliInstalment.class);
    }

    /**
     * Holds only static state, so it is never instantiated.
     */
    private PayWayDataFactory() {
    }

    /**
     * Returns a non-null handler for every input that reaches a return statement. paymentInfo is
     * read before anything else, so it must not be null.
     */
    public static PayWayData createPayWayData(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        // 判断是否是外部跳转
        if (StringBoolean.isTrue(paymentInfo.outJump) && !TextUtils.isEmpty(paymentInfo.outJumpUrl)) {
            return new PayWayDataJump(activity, resBody, payInfo, paymentReq, paymentInfo);
        }

        // A null payMark is allowed, because HashMap.get(null) returns null, which leads to the
        // WAP handler below.
        Class<? extends PayWayData> payWayClass = payWayClasses.get(paymentInfo.payMark);
        if (payWayClass == null) {
            return new PayWayDataWap(activity, resBody, payInfo, paymentReq, paymentInfo);
        }
        try {
            // getConstructor only finds public constructors whose parameter types match this array
            // exactly. A subclass that declares, for example, a PayWayData-typed parameter instead
            // would not match and would throw NoSuchMethodException.
            Constructor<?> constructor = ReflectUtils.findClass(payWayClass.getName()).getConstructor(
                    new Class[]{BaseActionBarActivity.class, GetPayListResponse.class, PayInfo.class, PaymentReq.class, PaymentInfo.class}
            );
            // Lets the constructor be invoked even when the class itself is not accessible from
            // this package.
            constructor.setAccessible(true);
            // 通过反射生成对应的PayWayDataXxx
            return (PayWayData) constructor.newInstance(activity, resBody, payInfo, paymentReq, paymentInfo);
        } catch (Exception e) {
            // Catches lookup failures, a wrong constructor signature, and exceptions thrown inside
            // the handler's own constructor (wrapped as InvocationTargetException). In each case
            // the user is sent to the WAP flow with the same arguments.
            return new PayWayDataWap(activity, resBody, payInfo, paymentReq, paymentInfo);
        }
    }
}
