/*
 * Response for the payment-method list: PaymentInfo entries, balance objects for several wallets
 * and cards, and virtual assets that each name the pay types they can combine with. Lookup helpers
 * scan these lists linearly. pickupPayWay finds a payment by payMark, getAssetDetailByType finds
 * an asset by type, and getAssets joins all asset types with commas. Each helper first lets
 * PatchProxy return a replacement result. Lists start as empty ArrayLists, so a freshly built
 * object iterates over nothing instead of failing.
 */
package com.qualerel.android.module.pay.entity.resBody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.entity.BlankNoteBalance;
import com.qualerel.android.module.pay.entity.HotelDanbaoBalance;
import com.qualerel.android.module.pay.entity.JinfuCardBalance;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.TTBInfo;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringBoolean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPayListResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String isWuMi; //0 ：非密码支付等， 1 ：密码支付
    public String isShowNotice; //1 显示 0 不显示
    public String isShowNoticeText; //免密提醒文本
    public String findPwdUrl; //找回免密码时的地址链接
    /**
     * Searched by pickupPayWay, which compares each entry's payMark; when two entries share a
     * payMark, the earlier one is returned.
     */
    public ArrayList<PaymentInfo> payTypeList = new ArrayList<>(); //支付列表集合
    public TTBInfo tongTongBalance; //同程通余额
    public JinfuCardBalance jfCardBalance; //myphone充值卡（集团或晋福卡）余额
    public BlankNoteBalance baitiaoBalance; //白条
    public HotelDanbaoBalance jiuDianDanBaoBalance; //酒店担保余额
    public TravelCardResponse travelCardBalance; //差旅卡
    public WXBalance wxBalance;//微信
    public String isShowWuMiValidDate; //免密过期处理（是否显示免密过期）
    public String isShowll; // 是否展示零零

    public CompanyPayBalance cpPayBalance; //企业版支付余额

    public String useCvv2; // 银联支付是否需要cvv2

    public String tcCardAbFlag; // 如果为1则表示显示同程卡游大图，为0表示显示同程卡普通版

    public String androidFingerPrintFlag; // 控制用户是否走设备指纹逻辑 0--否，1--是

    public InstalmentAli instalmentAli;

    /**
     * Read by getAssetDetailByType and getAssets; list order decides which duplicate type is found
     * first and the order of the joined string.
     */
    public List<VirtualAssetDetail> virtualAssetList = new ArrayList<>();
    public String defaultCheckedPayType;
    public String sortFlag;


    /**
     * One virtual asset, such as a gift card or cash voucher, with its display state, amounts held
     * as strings, and the pay types it may be combined with.
     */
    public static class VirtualAssetDetail {
        /**
         * Known assetType values; passing one to getAssetDetailByType finds that asset in
         * virtualAssetList.
         */
        public static String ASSET_TYPE_GIFT_CARD = "giftcard"; // 购物卡
        public static String ASSET_TYPE_CASH = "cash"; // 代金券、现金券
        public static ChangeQuickRedirect changeQuickRedirect;
        public String assetType;
        public String assetName;
        public String iconUrl;//资产图片
        public String isDisplay;//是否展示给用户: 0 不展示，1  可点击 ，2 可见不可点击
        public String cannotDisplayReason; // 不可用原因， 仅可见不可点击时候才会展示此字段
        public List<SupportCombinePayTypeItem> supportCombinePayTypes = new ArrayList<>();
        public String deductibleAmount;// 本次可抵扣金额
        public String traceId;
        public String balance;
        public String residualPayAmount;
        public String findPwdUrl;// 找回密码

        /**
         * Scans supportCombinePayTypes in order and returns the payMark of the first item whose
         * isDefault passes StringBoolean.isTrue, or null if none does; for items A (not default)
         * then B (default), the result is B's payMark.
         */
        public String getDefaultCombinePayType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25617, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            for (SupportCombinePayTypeItem item : supportCombinePayTypes) {
                if (StringBoolean.isTrue(item.isDefault)) {
                    return item.payMark;
                }
            }
            return null;
        }
    }

    public static class SupportCombinePayTypeItem {
        public String payMark;
        public String isDefault;//是否默认支持组合支付 1 支持 0是  的情况不必返回
    }

    public static class InstalmentAli {

        public String isShow;
        public ArrayList<InstalmentAliItem> instalmentList = new ArrayList<>();
    }

    public static class InstalmentAliItem {
        public String instalment;
        public String firstDesc;
        public String secondDesc;
        public String isCharge;//  1 收手续费 0 不收
        public String selected;
    }

    public static class WXBalance {
        public String highLightText;
        public String noticeText;

        // 旅游标签 goodsTag 1 是出境游
        public String goodsTag;
    }

    public static class CompanyPayBalance {
        /**
         * These constants mirror the codes documented on statu and memberType, so compare those
         * fields against them rather than against literal strings.
         */
        public static final String STATUS_UNOPEN = "0";
        public static final String STATUS_INFO_DEFECT = "1";
        public static final String STATUS_OPEN = "2";

        public static final String MEMBER_TYPE_BOSS = "0";
        public static final String MEMBER_TYPE_EMPLOYEE = "1";

        public String statu; //	支付方式状态	0：客户未开通服务	1：客户信息未同步完整	2：支付方式已开通
        public String memberType; // 会员身份	0:老板  1:员工
        public String payInfoId; //	支付方式标识
        public String jumpUrl; // H5跳转url
        public String staffNum; //	工号
        public String staffName;//	客户姓名
        public String corporateName; //	企业名称
        public String staffPhone; //	手机号码
    }

    /**
     * Returns the first asset whose assetType equals the argument under TextUtils.equals; any
     * later asset with the same type is never returned.
     */
    public VirtualAssetDetail getAssetDetailByType(String assetType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{assetType}, this, changeQuickRedirect, false, 25614, new Class[]{String.class}, VirtualAssetDetail.class);
        if (proxy.isSupported) {
            return (VirtualAssetDetail) proxy.result;
        }
        // An empty or null type returns null before scanning, so an asset whose own assetType is
        // empty can never be matched.
        if (TextUtils.isEmpty(assetType)) {
            return null;
        }
        for (VirtualAssetDetail virtualAssetDetail : virtualAssetList) {
            if (TextUtils.equals(virtualAssetDetail.assetType, assetType)) {
                return virtualAssetDetail;
            }
        }
        return null;
    }

    /**
     * Returns the first PaymentInfo whose payMark equals payWay. It returns null when payWay is
     * empty, when ListUtils reports payTypeList empty, or when no entry matches.
     */
    public PaymentInfo pickupPayWay(String payWay) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 25615, new Class[]{String.class}, PaymentInfo.class);
        if (proxy.isSupported) {
            return (PaymentInfo) proxy.result;
        }
        if (TextUtils.isEmpty(payWay) || ListUtils.isEmpty(payTypeList)) {
            return null;
        }
        for (PaymentInfo payItem : payTypeList) {
            if (TextUtils.equals(payWay, payItem.payMark)) {
                return payItem;
            }
        }
        return null;
    }

    /**
     * Builds a comma-separated string of each asset's type in list order; for example, giftcard
     * then cash gives "giftcard,cash", an empty list gives "", and a null assetType appears as the
     * text null.
     */
    public String getAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25616, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (VirtualAssetDetail assetDetail : virtualAssetList) {
            stringBuilder.append(assetDetail.assetType);
            stringBuilder.append(",");
        }
        // Drops the comma appended after the last type; the length check skips this for an empty
        // list, where deleteCharAt(-1) would throw.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
