/*
 * Request body for one-tap flash login. It carries the flash verification results (timestamp,
 * sign, access token, device, version, app id, randoms and carrier) plus an overseas flag and a
 * city name.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class FlashLoginReqBody {

    /**
     * Each new body calls getSecInfo() in its field initializer, so the value is taken when the
     * object is built.
     */
    public String secInfo
            = Rights.Companion.getSecInfo();

    public String flashTimestamp;            //时间戳
    public String flashSign;                 //续流验证码
    public String flashAccessToken;          //闪验token
    public String flashDevice;                //设备变量
    public String flashVersion;               // 版本变量
    public String flashAppId;                  //业务id变量
    public String flashRandoms;               //随机数
    public String isOverSea;                //是否是海外
    public String nativeCityName;
    public String flashTelecom;            //CMCC：中国移动 CUCC ：中国联通  CTCC：中国电信
}
