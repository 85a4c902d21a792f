/*
 * Pairs client info with the trend points of a request body; newInstance's own path never stores a
 * null list.
 */
package com.qualerel.trend.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.entity.reqbody.TrendReqBody;

import java.util.ArrayList;

/**
 * 数据体
 */
public class TrendData {

    private TrendClientInfo clientInfo;
    private ArrayList<TrendPoint> dataList;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TrendData(TrendClientInfo info, ArrayList<TrendPoint> list) {
        this.clientInfo = info;
        this.dataList = list;
    }

    /**
     * A null body, or one whose pointList is null, gets a new empty list; otherwise the body's
     * list is stored itself, not copied, so later changes to it show here. info is stored as
     * given, null included.
     */
    public static TrendData newInstance(TrendClientInfo info, TrendReqBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, body}, null, changeQuickRedirect, true, 36827, new Class[]{TrendClientInfo.class, TrendReqBody.class}, TrendData.class);
        if (result.isSupported) {
            return (TrendData) result.result;
        }

        ArrayList<TrendPoint> list = null;
        if (body != null) {
            list = body.pointList;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return new TrendData(info, list);
    }
}
