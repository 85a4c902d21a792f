package com.qualerel.trend.entity.reqbody;

import com.qualerel.trend.entity.TrendPoint;

import java.util.ArrayList;

/**
 * The points of one trend upload.
 */
public class TrendReqBody {
    public ArrayList<TrendPoint> pointList = new ArrayList<>();
}
