/*
 * Describes how one payment option is shown: its name, description, colours and logos, plus notice
 * and promotion texts that open either by tap-through or in a dialog, depending on noticeDetail
 * and saleDetail. outJump with outJumpUrl, and replaceButtonTitle with replaceButtonJumpUrl, each
 * pair a switch or label with the link it governs. All fields are plain strings.
 */
package com.qualerel.android.module.pay.entity;

/**
 * display is set to "1" when an instance is constructed, so an option stays shown unless a parsed
 * or assigned value replaces it; tag holds several services joined by "|".
 */
public class PaymentInfo {
    /**
     * 是否展示，0默认不展示，1表示展示
     */
    public String display = "1";
    /**
     * 是否是账户余额:0-不是账户余额；1-是账户余额
     */
    public String isActivity;
    /**
     * 公告方式 0-文字点击方式；1-打开dialog方式
     */
    public String noticeDetail;
    /**
     * 公告Dialog类弹框标题
     */
    public String noticeDetailTitle;
    /**
     * 公告跳转地址,为空或noticeDetail为1时不要求跳转
     */
    public String noticeJumpUrl;
    /**
     * 公告内容
     */
    public String noticeTitle;
    /**
     * 服务费文案
     */
    public String payMark;
    /**
     * 支付方式名称
     */
    public String payTypeName;
    /**
     * 支付方式描述（例：铂金卡暂不支持分期渠道）
     */
    public String payTypeDesc;
    /**
     * 支付方式描述 字体颜色
     */
    public String payTypeDescColor;
    /**
     * 支付方式名称 字体颜色
     */
    public String payTypeNameColor;
    /**
     * 支付方式logo地址，该字段不为空，在payTypeName之前显示图标
     */
    public String payTypeLogoUrl;
    /**
     * 支付方式选择页另配图
     */
    public String payTypeOtherConfigPic;
    /**
     * 促销方式 0-文字点击方式；1-打开dialog方式
     */
    public String saleDetail;
    /**
     * 促销Dialog类弹框标题
     */
    public String saleDetailTitle;
    /**
     * 促销跳转地址
     */
    public String saleJumpUrl;
    /**
     * 促销信息内容
     */
    public String saleTitle;
    /**
     * 增值服务列表,多个以"|"分隔
     */
    public String tag;
    /**
     * 支付完成loading标题
     */
    public String payHead;
    /**
     * 是否需要跳转外链， 0:不跳转，1：跳转outJumpUrl对应的内容
     */
    public String outJump;
    /**
     * 外链地址，具体协议详见data的数值，若outJump为1时有效
     */
    public String outJumpUrl;
    /**
     * 更换当前的支付按钮文案
     */
    public String replaceButtonTitle;
    /**
     * 替代按钮的跳转协议
     */
    public String replaceButtonJumpUrl;
    /**
     * 支付方式图标
     */
    public String iconUrl;
}
