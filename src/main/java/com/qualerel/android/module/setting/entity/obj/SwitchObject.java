package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 接口返回过来的各种开关
 *
 */
public class SwitchObject implements Serializable {

    /**
     * Every switch is a String with no default, so each is null until set. Compare with a
     * null-safe equals.
     */
    public String contactpassport; // 用于识别"护照"

    public String contactScanCid; // 扫描证件关闭功能的CIDs

    public String isShowTAComment; // 是否显示猫眼评论

    public String isShowCommonToast; // 是否显示公共Toast，可用于各种死控

    public String isAdOddInit;

    public String userFlash; // 闪电下单

    public String preloadHotel; // 预加载酒店

    public String supportPhone; // 客户拨打电话

    public String supportEmail; // 客户邮箱

    public String isOpenAndriondX5; // 开启Android X5

    public String userBindWeiXin; // 微信登录是否显示

    public String userBindQQ; // QQ登录是否显示

    public String userBindSina; // 新浪登录是否显示

    public String userBindAli; // 支付宝登录是否显示

    public String randomNickName; // 随机昵称开关

    public String saveWebappInstallInfo; // 保存WebApp安装与更新记录开关

    public String showPassword; // 管理密码开关

    public String showElongTip;//e龙未领取成功提示语开关

    public String showYoungModel; //少儿版开关

    public String showOldModel; //老年版开关

    public String iMessageV810; // iMessage开关

    public String bannerPVEventV832;

    public String supportExoplayer; // android是否支持Exoplayer播放器
    // 是否可以用PAG动画
    public String canUsePAG; //["0":不用pag,"1":可以用pag]

    public String flightPreLoad;

    //机票Hybrid
    public String flightHybridHome;  //机票Hybrid切换首页开关

    // 设备指纹开关
    public String deviceFingerprintSwitch;

    /**
     * Flags do not share one encoding: this one uses "true"/"false", canUsePAG uses "0"/"1", and
     * hongBaoTuiSongSwitch checks "1". Test each flag against its own values.
     */
    public String corpIntroductionV750; //首页更多和关于中的公司简介显示开关 true:显示 false:不显示

    public String commentSwitchV836; //商联点评渠道开关

    public String androidComResSwitch;

    public String hyComResourceSwitch;

    public String isHyNeedCheck; // 超互动activity是否运行鉴权

    public String hongBaoTuiSongSwitch; // "1" 上传token
}
