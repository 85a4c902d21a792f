/*
 * Response of the reverse address lookup: the resolved place, third-party info and the nearby POI
 * list, plus domestic and overseas flags kept as strings.
 */
package com.qualerel.location.entity.resbody;

import com.qualerel.location.entity.PoiEntity;
import com.qualerel.location.entity.obj.BizPlaceInfo;
import com.qualerel.location.entity.obj.ThirdApiInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 反向地址解析
 */
public class GetLocationInfoResBody implements Serializable {
    public BizPlaceInfo place;
    public ThirdApiInfo third;
    public ArrayList<PoiEntity> pois;
    // 国内解析状态
    public String status;
    // 国内经纬度
    public String isChina;
    // 海外
    public String isOversea;
}
