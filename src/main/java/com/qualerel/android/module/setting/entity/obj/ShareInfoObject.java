package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各种分享的配置
 *
 */
public class ShareInfoObject implements Serializable {

    /**
     * 应用整体分享文案
     */
    public ArrayList<ShareInfoEntity> appShareList = new ArrayList<>();
    /**
     * 景酒
     */
    public ArrayList<ShareInfoEntity> sceneryShareList = new ArrayList<>();
    /**
     * 自由行
     */
    public ArrayList<ShareInfoEntity> selftripShareList = new ArrayList<>();
    /**
     * 酒店
     */
    public ArrayList<ShareInfoEntity> hotelShareList = new ArrayList<>();
    /**
     * 飞机动态
     */
    public ArrayList<ShareInfoEntity> flightDynamicShareList = new ArrayList<>();
    /**
     * 团购
     */
    public ArrayList<ShareInfoEntity> hotelGroupBuyShareList = new ArrayList<>();
    /**
     * 跟团
     */
    public ArrayList<ShareInfoEntity> holidayShareList = new ArrayList<>();

    /**
     * 邮轮
     */
    public ArrayList<ShareInfoEntity> cruiseShareList = new ArrayList<>();
    /**
     * 火车票
     */
    public ArrayList<ShareInfoEntity> trainShareList = new ArrayList<>();
    /**
     * 境外
     */
    public ArrayList<ShareInfoEntity> internationalShareList = new ArrayList<>();

}
