/*
 * Holds named client configuration entries, each a CopyWritingObject, and two null-tolerant
 * helpers that read an entry's tips or url. Callers pass one of these fields to getTips or getUrl
 * instead of reading the field directly. Each helper returns null rather than throwing when the
 * entry is null.
 */
package com.qualerel.android.module.setting.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 客户端配置 主要用于控制某些项目的配置
 *
 */
public class CopyWritingList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each entry starts as a new empty object instead of null, so code that reads a field that was
     * never assigned does not hit a null reference; the helpers below still null-check in case a
     * field is later set to null.
     */
    public CopyWritingObject globalDefaultShareUrlV760 = new CopyWritingObject(); // 全局默认的分享链接
    public CopyWritingObject memberPrivilegeV760 = new CopyWritingObject(); // 会员特权页面地址
    public CopyWritingObject noVerificationCodeTipsV760 = new CopyWritingObject(); // 无手机验证码是的提示文案
    public CopyWritingObject payErrorHelp = new CopyWritingObject();// 支付错误时帮助tips
    public CopyWritingObject favouriteHyOpen = new CopyWritingObject(); //  收藏超k标
    public CopyWritingObject trustHost = new CopyWritingObject(); // H5信任主机列表
    public CopyWritingObject webHttps = new CopyWritingObject(); // H5信任主机列表 允许无SSL的https
    public CopyWritingObject travelConsultantPlatform = new CopyWritingObject(); // 航旅猫跳转配置
    public CopyWritingObject dialogOrder = new CopyWritingObject(); // 酒店搜索右下角按钮配置
    public CopyWritingObject aboutTc = new CopyWritingObject(); // 关于页
    public CopyWritingObject privacyStatement = new CopyWritingObject(); // 隐私声明页
    public CopyWritingObject dataLevel = new CopyWritingObject();   //连通性测试 数据量级别
    public CopyWritingObject eLongLoginUrl = new CopyWritingObject();   //e龙登录页面url
    public CopyWritingObject loginSlideVerifyUrl = new CopyWritingObject();   //登录滑动验证url
    public CopyWritingObject helpFeedback = new CopyWritingObject();   //客户反馈页面地址
    public CopyWritingObject privacyPolicyUrl = new CopyWritingObject();   //隐私政策地址
    public CopyWritingObject trustInternalHost = new CopyWritingObject();   //内置webView域名
    public CopyWritingObject slideVerifyUrl = new CopyWritingObject();   //滑动验证
    public CopyWritingObject shortcuts = new CopyWritingObject();   //快捷菜单
    public CopyWritingObject flightPreLoadUrl = new CopyWritingObject();   //预加载二轮城市
    public CopyWritingObject accountCancellationUrl = new CopyWritingObject();   //注销账号
    public CopyWritingObject erelatedAppUrl = new CopyWritingObject();   //关联app预加载界面
    public CopyWritingObject childPrivacyUrl = new CopyWritingObject();   //儿童隐私保护
    public CopyWritingObject scoreDialogUrl = new CopyWritingObject();   //评分弹窗


    /**
     * Takes any CopyWritingObject, usually one of the fields above, and returns its tips. Example:
     * getTips(null) returns null, while an entry whose tips was never set also gives null, so
     * callers cannot tell the two apart.
     */
    public String getTips(CopyWritingObject copyWritingObject) {
        String tips = null;
        if (copyWritingObject != null) {
            tips = copyWritingObject.tips;
        }
        return tips;
    }

    /**
     * Works like getTips but reads url. A null argument or an unset url both return null, so
     * callers must null-check before loading or opening the value.
     */
    public String getUrl(CopyWritingObject copyWritingObject) {
        String url = null;
        if (copyWritingObject != null) {
            url = copyWritingObject.url;
        }
        return url;
    }

}
