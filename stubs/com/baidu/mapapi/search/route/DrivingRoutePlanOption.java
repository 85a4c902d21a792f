// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRoutePlanOption (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
