package com.qualerel.trend.entity.reqbody;

import com.qualerel.trend.entity.TrendClientInfo;
import com.qualerel.trend.entity.TrendPoint;

import java.util.ArrayList;

/**
 * The points of one trend upload, with the client information they come from.
 */
public class TrendReqBody {
    public TrendClientInfo clientInfo;
    public ArrayList<TrendPoint> pointList = new ArrayList<>();
}
