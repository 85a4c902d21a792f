package com.qualerel.android.module.pay.entity.resBody;

/**
 * Flags such as valid and virtualAssetPayMode are strings "0" or "1", not booleans.
 */
public class VirtualAssetValidResBody {

    /**
     * 是否  0 否,1  是
     */
    public String valid;

    /**
     * 密码服务token
     */
    public String servicePwdToken;

    /**
     * 本次选择的免密支付方式
     */
    public String virtualAssetPayType;

    public String virtualAssetPayMode; // 1 免密支付  0 密码支付
    public String errorMsg;
    public String assetType; // 虚拟资产类型
}
