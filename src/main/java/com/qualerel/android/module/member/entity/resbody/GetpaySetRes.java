/*
 * Serializable payment settings response holding a status, password-free amount texts and limit, a
 * fingerprint protocol, bank card and password flags, and wallet cells.
 */
package com.qualerel.android.module.member.entity.resbody;

import com.qualerel.android.module.member.entity.obj.WalletItemObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetpaySetRes implements Serializable {
    public String status; // 状态码，1：正常，0：异常
    public String pwdFreeAmtTitle; // 免密金额标题
    public String pwdFreeAmtSubTitle; // 免密金额提醒
    public String pwdFreeAmtLimit; // 免密金额，当前支付宝支付金额小于该值时直接支付
    public ArrayList<String> pwdFreeAmtDesc = new ArrayList<>(); // 免密描述
    public String fingerprintProtocol; // 指纹协议

    public String bankcardFlag; // 银行卡状态
    public String payPwdFlag; // 支付密码状态
    public String findPwdUrl; // 找回密码url
    public String payPwdFreeFlag; // 免密码支付

    /**
     * Built with a raw ArrayList constructor; it starts empty like pwdFreeAmtDesc, so both lists
     * are non-null unless reassigned.
     */
    public ArrayList<WalletItemObject> cellList = new ArrayList();
}
