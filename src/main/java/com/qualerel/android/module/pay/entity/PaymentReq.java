/*
 * Collects the request parameters for a payment call as public string fields, plus ID lists and
 * traveller names. The memberId field is filled from MemoryCache when an instance is constructed,
 * so it reflects the member ID cached at that moment. clone gives a shallow copy: string fields
 * and list references are shared with the source, and memberId is copied rather than read again.
 */
package com.qualerel.android.module.pay.entity;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentReq implements Serializable, Cloneable {
    /**
     * Passed to PatchProxy.proxy in clone; a supported proxy result replaces the normal copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 卡密码
     */
    public String servicePwdToken;
    /**
     * 短信验证码
     */
    public String smsCode;
    /**
     * 选中支付方式的ID
     */
    public String payInfoId;
    public String payInfo;
    /**
     * 组合支付（金融定制）
     */
    public String combinePay;
    /**
     * 订单Id
     */
    public String orderId;
    /**
     * 支付单据，订台用这个叫法：[{"serialId":"11","price":"23.0"}]
     */
    public String orderSerialId;
    /**
     * 支付单据流水号
     */
    public String projectSerialId;
    /**
     * 产品的细分产品类型
     */
    public String projectTag;
    public String city;
    public String province;
    /**
     * 票据Id
     */
    public String ticketId;
    /**
     * 渠道
     */
    public String origin;
    public String bindCardId;
    public String custormMobile;
    public String mobile;
    /**
     * 下单的时候入库使用的，如果bindCardId有的话就不用传
     */
    public String bankCardType;
    /**
     * 下单的时候入库使用的，如果bindCardId有的话就不用传
     */
    public String bankCardNo;
    public String bankCardHolder;
    /**
     * 其他支付方式合计(主要给积分商城用)
     */
    public String repeatTotalFee;
    public String deviceInfo;
    /**
     * 是否需要重发短信 true false
     */
    public String isResendSms;
    /**
     * clone shares these lists rather than duplicating them, so adding to a clone's list also
     * changes the source's list.
     */
    public ArrayList<String> serialIdList;
    public ArrayList<String> orderIdList;
    public String selectNum;
    public String selectPayType;
    public String validCode;
    public String totalAmount;
    /**
     * 预支付交易单号
     */
    public String preTradeNo;
    /**
     * 一般情况下为空，控制是否显示身份证剩余6位图片
     */
    public String certificateNo;
    /**
     * 一般情况下为空，控制是否显示身份证剩余6位图片
     */
    public String certificateType;
    public String hotelGuanranteeType;
    /**
     * 是否是国际和港澳台,是国际和港澳台,传1,否则传0
     */
    public String isCharge;
    public String goodsDesc;
    public String goodsId;
    public String goodsName;
    public String goodsTag;
    /**
     * 是否走全立减
     */
    public String isSecondTranche;
    /**
     * 大对公首付金额
     */
    public String firstPayAmount;
    /**
     * 剩余支付金额
     */
    public String residualPayAmount;
    /**
     * 是否使用虚拟资金
     */
    public String assetType;
    /**
     * 虚拟资金抵扣金额
     */
    public String virtualAssetDeductibleAmount;
    /**
     * 订单支付失败时间限制(秒)
     */
    public String expireTime;
    public String traceId;
    /**
     * 订单来源
     * 市场活动统计订单来源
     * 默认为0，新型领取订单来源为a
     */
    public String orderFrom;
    /**
     * 扩展支付类型
     */
    public String extendOrderType;
    /**
     * 优先支付方式
     */
    public String priorityPayWay;
    public String fingerPrintSwitch;
    /**
     * 机票业务自定义字段，用于区分是否分期；1代表分期，可或指分期用户，0代表不分期，空代表非分期用户
     */
    public String instalment;
    public String orderMemberId;
    public ArrayList<String> names;
    /**
     * 1:票 0:飞意险
     */
    public String seat;
    /**
     * 境内、境外、港澳台 中文简体
     */
    public String destination;
    /**
     * 出行日期去程 yyyy-mm-dd
     */
    public String travelBeginDate;
    /**
     * 出行日期返程 yyyy-mm-dd
     */
    public String travelEndDate;
    public String batchOrderId;
    /**
     * 信用卡的安全校验值
     */
    public String cvv;

    /**
     * 旅游卡总额，外层总额-旅游卡实付总额
     */
    public String travelCardTotalAmount;
    public String cashierId;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Asks PatchProxy for an alternative result first; when isSupported is set, that result is
        // returned and none of the copying below runs.
        PatchProxyResult proxyResultFirst = PatchProxy.proxy(new Object[0], this, PaymentReq.changeQuickRedirect, false, 25590, new Class[0], Object.class);
        if (proxyResultFirst.isSupported) {
            return proxyResultFirst.result;
        }

        // A fresh instance is built first so that a value is returned even if super.clone throws;
        // this instance runs the field initializers and so reads memberId from MemoryCache anew.
        PaymentReq payReq = new PaymentReq();
        try {
            // Object.clone copies each field of this object, memberId included, without running
            // initializers; because the class implements Cloneable, this call does not throw here.
            payReq = (PaymentReq) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Declared to throw CloneNotSupportedException but never does after the catch above;
        // callers must still handle it at compile time.
        return payReq;
    }

    /**
     * 登陆后会员ID
     */
    public String memberId = MemoryCache.Instance.getMemberId();
}
